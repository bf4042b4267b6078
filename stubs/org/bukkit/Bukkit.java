/*
 * Stand-in for the Bukkit API's static entry point: every call goes to the one stand-in Server,
 * which exists before any plug-in class loads.
 */
package org.bukkit;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static final Server server = new Server();

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static List<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
