/*
 * Sends fixed, colour-coded help pages to a player: one for the configuration subcommands and one
 * for the spawn-management subcommands, each as a header line followed by one line per command.
 */
package me.CyleFen.AntiVoidDeath.chat;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Helper {
	public static void showConfigHelpsite(Player p) {
		// The header mixes ChatColor constants with raw section-sign codes in the same string, and
		// both produce formatting in the client.
		p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.GOLD+"Configuration §7§m---§r §6Helpsite");
		p.sendMessage("§8/§6avd config reload [CONFIG/PROTECTEDWORLDS] §7- §eReloads the specified config!");
		p.sendMessage("§8/§6avd config loadworlds §7- §eLoads all protected worlds from the config file!");
	}
	
	public static void showSpawnHelpsite(Player p) {
		p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.GOLD+"Spawn Management §7§m---§r §6Helpsite");
		p.sendMessage("§8/§6avd spawn goto §7- §eGoto the avd spawn location of your current world if one is set!");
		p.sendMessage("§8/§6avd spawn set <WORLD> §7- §eSet the avd spawn location for the specified world to your location!");
		p.sendMessage("§8/§6avd spawn remove <WORLD> §7- §eRemove the avd spawn location for the specified world!");
	}
}
