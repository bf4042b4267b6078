/*
 * Stand-in for Bukkit's scheduler: tasks run on the server's thread when the ticks that the
 * server lets pass reach their time; an asynchronous task runs then on a thread of its own.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static final class Task {
		private final Runnable runnable;
		private final long period;
		private final boolean async;
		private long due;

		private Task(Runnable runnable, long due, long period, boolean async) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
			this.async = async;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	public void runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, currentTick + Math.max(delay, 1), Math.max(period, 1), true));
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(task, currentTick + Math.max(delay, 1), 0, false));
	}

	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.due <= currentTick) {
					if (task.async) {
						new Thread(task.runnable).start();
					} else {
						task.runnable.run();
					}
					task.due += task.period;
					if (task.period == 0) {
						tasks.remove(task);
					}
				}
			}
		}
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.clear();
	}
}
