/*
 * Turns the spawn strings stored in the protected-worlds file into live locations for the
 * void-damage listener. loadAllProtectedWorlds calls load for every top-level key and logs the
 * success count. load checks the world and the entry before storing the parsed location in
 * VoidDamageListener.protectedWorldSpawns.
 */
package me.CyleFen.AntiVoidDeath.files;

import me.CyleFen.AntiVoidDeath.AntiVoidDeath;
import me.CyleFen.AntiVoidDeath.Util;
import me.CyleFen.AntiVoidDeath.chat.Logger;
import me.CyleFen.AntiVoidDeath.listeners.VoidDamageListener;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class ConfigReloader
{
	public static void reloadConfig() {
		ConfigLoader.reloadConfig();
	}

	public static void reloadProtectedWorlds() {
		ConfigLoader.reloadProtectedWorlds();
	}
	
	public static void loadAllProtectedWorlds() {
		int loaded = 0;
		for (String key : AntiVoidDeath.protectedWorlds.getKeys(false)) {
			if (load(key)) loaded++;
		}
		// Example: three keys, one of which names an unloaded world, log "2 protected worlds
		// loaded!". Only a count of exactly one uses the singular "world".
		Logger.log("&a" + loaded + " protected " + (loaded == 1 ? "world" : "worlds") + " loaded!");
	}
	
	/**
	 * Returns false and leaves the spawn map unchanged if the world is not loaded, the key is
	 * missing, or Util.parseLocation returns null. On success, any existing entry for that world
	 * is replaced.
	 */
	public static boolean load(String worldName) {
		if (Bukkit.getServer().getWorld(worldName) == null) { Logger.log("&4World " + worldName + " does not exist!"); return false; }
		World world = Bukkit.getServer().getWorld(worldName);
		if (!AntiVoidDeath.protectedWorlds.contains(worldName)) { Logger.log("&4World " + worldName + " does not have a spawn point saved in the config!"); return false; }
		Location spawnLocation = Util.parseLocation(AntiVoidDeath.protectedWorlds.getString(worldName));
		if (spawnLocation == null) return false;
		if (VoidDamageListener.protectedWorldSpawns.containsKey(world)) { VoidDamageListener.protectedWorldSpawns.remove(world); }
		VoidDamageListener.protectedWorldSpawns.put(world, spawnLocation);
		return true;
	}
}
