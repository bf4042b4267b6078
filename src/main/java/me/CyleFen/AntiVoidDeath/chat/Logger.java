/*
 * Sends a message to the server console with the plugin name as a prefix, translating '&' colour
 * codes, and strips all colour when Use_Colour_In_Console is false.
 */
package me.CyleFen.AntiVoidDeath.chat;

import me.CyleFen.AntiVoidDeath.AntiVoidDeath;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class Logger {
	public static void log(String msg) {
		msg = ChatColor.translateAlternateColorCodes('&', ("§8[§2§l"+AntiVoidDeath.instance.getName()+"§r§8]§r ") + msg);
		if (!AntiVoidDeath.instance.getConfig().getBoolean("Use_Colour_In_Console", true)) msg = ChatColor.stripColor(msg);
		Bukkit.getConsoleSender().sendMessage(msg);
	}
}
