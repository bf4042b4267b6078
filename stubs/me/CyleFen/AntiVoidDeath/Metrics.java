/*
 * Stand-in for the MCStats Metrics class that the plug-in's package carried. The statistics
 * service it reported to is not rebuilt: this one sends nothing.
 */
package me.CyleFen.AntiVoidDeath;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public Metrics(JavaPlugin plugin) throws IOException {
	}

	/** Nothing is started, as for a server that opted out. */
	public boolean start() {
		return false;
	}
}
