/*
 * Reloads the main plugin config and protectedWorlds.yml, fills in default values and writes both
 * back to disk. The load method runs both steps in order, and ConfigReloader calls the static
 * methods on their own.
 */
package me.CyleFen.AntiVoidDeath.files;

import me.CyleFen.AntiVoidDeath.AntiVoidDeath;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigLoader {
	public void load()
	{
		reloadConfig();
		reloadProtectedWorlds();
	}
	
	public static void reloadConfig() {
		// The config is reread from disk first, so the defaults below are added to the fresh copy
		// rather than to stale in-memory values.
		AntiVoidDeath.instance.reloadConfig();
		FileConfiguration c = AntiVoidDeath.instance.getConfig();
		c.addDefault("Saved_From_Fall_Message", "&dBy the power of the gods you have been saved from your fall!");
		c.addDefault("Global_Saved_From_Fall_Message.Enabled", true);
		c.addDefault("Global_Saved_From_Fall_Message.Message", "&6Player &l{PLAYER} &r&6was saved from the void in world &l{WORLD}&r&6!");
		c.addDefault("Use_Colour_In_Console", true);
		c.addDefault("Use_Permissions_For_Save_From_Fall", false);
		c.addDefault("Not_Saved_From_Fall_Message.No_Permission", "&dUnfortunately you do not have the permission required to be saved from your fall!");
		c.addDefault("Update.Update_Check_Enabled", true);
		c.addDefault("Update.Announce_Update_Available_To_Online_OPs", true);
		// copyDefaults puts any missing default keys into the saved file and keeps values the user
		// has already set.
		c.options().copyDefaults(true);
		AntiVoidDeath.instance.saveConfig();
	}

	public static void reloadProtectedWorlds() {
		// This only replaces the shared FileConfiguration. Spawns already in
		// VoidDamageListener.protectedWorldSpawns stay as they are until ConfigReloader loads them
		// again.
		AntiVoidDeath.protectedWorlds = new YMLLoader("plugins/AntiVoidDeath", "protectedWorlds.yml").getFileConfiguration();
		AntiVoidDeath.protectedWorlds.options().copyDefaults(true);
		AntiVoidDeath.saveProtectedWorlds();
	}
}
