/*
 * Plugin entry point: on enable it stores itself in the static instance field, loads the config
 * files, registers the void damage listener, the optional login listener and the avd command,
 * starts metrics, loads the protected world spawns and starts the update check. The static
 * protectedWorlds configuration is shared with the command classes, which edit it and then call
 * saveProtectedWorlds to write it to disk.
 */
package me.CyleFen.AntiVoidDeath;

import java.io.IOException;

import me.CyleFen.AntiVoidDeath.Commands.CommandAVD;
import me.CyleFen.AntiVoidDeath.chat.Logger;
import me.CyleFen.AntiVoidDeath.files.ConfigLoader;
import me.CyleFen.AntiVoidDeath.files.ConfigReloader;
import me.CyleFen.AntiVoidDeath.listeners.PlayerLoginListener;
import me.CyleFen.AntiVoidDeath.listeners.VoidDamageListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AntiVoidDeath extends JavaPlugin {

	public static AntiVoidDeath instance;
	private static PluginManager pm = Bukkit.getPluginManager();

	/**
	 * Config manager for all protected worlds
	 */
	public static FileConfiguration protectedWorlds;
	
	public void onEnable() {
	
		//Register the instance to the AntiVoidDeath class.
		instance = this;
		
		//Load the configuration files.
		new ConfigLoader().load();
		
		//Register the main voiddamagelistener.
		pm.registerEvents(new VoidDamageListener(), this);
		
		//Display update log messages to OP's if update checking is active
		if(instance.getConfig().getBoolean("Update.Announce_Update_Available_To_Online_OPs", true) && 
				instance.getConfig().getBoolean("Update.Update_Check_Enabled", true)) {
			pm.registerEvents(new PlayerLoginListener(), this);
		}
		
		//Register the avd command AntiVoidDeath.
		getCommand("avd").setExecutor(new CommandAVD());
		
		//Start metrics
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		}catch (IOException e) {
			Logger.log("&4Error submitting AntiVoidDeath Metrics!");
		}
		
		//Load all protected worlds
		ConfigReloader.loadAllProtectedWorlds();
		
		//Start checking periodically for new updates
		Updater.startCheckForUpdateTask();
		
		Logger.log("&a&l"+getDescription().getName()+" &r&aversion: &l"+getDescription().getVersion()+" &r&ais now enabled!");
	}

	public void onDisable() {
		Logger.log("&a&l"+getDescription().getName()+" &r&aversion: &l"+getDescription().getVersion()+" &r&ais now disabled!");
	}

	/**
	 * Save all protected worlds
	 */
	public static void saveProtectedWorlds() {
		try {
			// The path is relative to the server's working directory. If the write fails, the
			// trace is printed and the change stays only in memory.
			protectedWorlds.save("plugins/AntiVoidDeath/protectedWorlds.yml");
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to get the instance of AntiVoidDeath.
	 * @return instance of the main class AntiVoidDeath
	 */
	public static AntiVoidDeath getInstance() {
		return instance;
	}
	
	

}
