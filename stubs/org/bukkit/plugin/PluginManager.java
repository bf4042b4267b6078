/*
 * Stand-in for Bukkit's PluginManager: it finds a listener's @EventHandler methods and calls each
 * one whose parameter takes the event.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method));
			}
		}
	}

	public void callEvent(Object event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					// Bukkit logs a failing handler and calls the rest; here the exception stops
					// the dispatch.
					throw new IllegalStateException("Could not pass event to " + handler.listener(), e);
				}
			}
		}
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		// Clears every listener, not only this plug-in's as Bukkit does.
		handlers.clear();
	}
}
