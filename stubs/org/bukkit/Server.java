/*
 * Stand-in for the Minecraft server behind the Bukkit API (not a game server: nothing moves
 * unless told to). It holds the loaded worlds, the online players, the scheduler and the plugin
 * manager, and does the host's part for the one plug-in: it loads it from plugin.yml on the
 * classpath and enables it, runs commands, calls events, lets ticks pass and disables it.
 */
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final List<World> worlds = new ArrayList<>();
	private final List<Player> players = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = new CommandSender("CONSOLE", true);
	private JavaPlugin plugin;

	/** Finds a loaded world by its name, ignoring case. */
	public World getWorld(String name) {
		return worlds.stream().filter(world -> world.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World loadWorld(String name) {
		if (getWorld(name) == null) {
			worlds.add(new World(name));
		}
		return getWorld(name);
	}

	public List<Player> getOnlinePlayers() {
		return players;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public JavaPlugin enablePlugin() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File("plugins", description.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void disablePlugin() {
		pluginManager.disablePlugin(plugin);
		scheduler.cancelTasks(plugin);
		plugin = null;
	}

	public void join(Player player) {
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	/** Runs a command line, such as "avd spawn set world", for the sender. */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		Command command = plugin == null ? null : plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
