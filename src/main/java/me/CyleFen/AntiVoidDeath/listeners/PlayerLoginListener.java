/*
 * When an operator joins, tells them that the plugin version differs from the latest version
 * recorded in Updater, unless the announce setting is off.
 */
package me.CyleFen.AntiVoidDeath.listeners;

import me.CyleFen.AntiVoidDeath.AntiVoidDeath;
import me.CyleFen.AntiVoidDeath.Updater;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerLoginListener implements Listener
{
	@EventHandler
	public void playerJoinServerUpdateNotify(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		// A null latestVersion means no latest version is known, so nothing is announced.
		if (Updater.latestVersion == null) { return; }
		// The check ignores case and only tests for a difference, so any mismatch triggers the
		// notice. The config flag must be true and the player must be an operator.
		if (!Updater.latestVersion.equalsIgnoreCase(Updater.currentVersion) && AntiVoidDeath.instance.getConfig().getBoolean("Update.Announce_Update_Available_To_Online_OPs") && p.isOp()) {
			p.sendMessage("§7[§r§l§2AntiVoidDeath§r§7] §r§5An update has been found for AntiVoidDeath. You are currently using version "+Updater.currentVersion+" and the latest version is "+Updater.latestVersion+"!");
			p.sendMessage("§7[§r§l§2AntiVoidDeath§r§7] §r§5Download it at https://www.spigotmc.org/resources/anti-void-death.11005/");
		}
	}
}
