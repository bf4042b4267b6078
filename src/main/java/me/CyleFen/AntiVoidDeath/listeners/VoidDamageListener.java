/*
 * Saves players from void damage in worlds that have a registered spawn, by cancelling the damage
 * and teleporting them there. The static protectedWorldSpawns map, filled by ConfigReloader.load,
 * decides which worlds are protected. When Use_Permissions_For_Save_From_Fall is on, only players
 * with avd.alwayssavedfromfall are saved; other players get a throttled notice and take the
 * damage.
 */
package me.CyleFen.AntiVoidDeath.listeners;

import java.util.ArrayList;
import java.util.HashMap;

import me.CyleFen.AntiVoidDeath.AntiVoidDeath;
import me.CyleFen.AntiVoidDeath.chat.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class VoidDamageListener implements Listener {
	public static HashMap<World, Location> protectedWorldSpawns = new HashMap<World, Location>();
	/**
	 * Holds players who were recently told they lack the permission. Each entry is removed 200
	 * ticks after it is added, so the notice can be sent again after that.
	 */
	private ArrayList<Player> messageForNoPermsSent = new ArrayList<Player>();
	
	@EventHandler
	public void playerDamageEvent (EntityDamageEvent event) {
		if (protectedWorldSpawns.containsKey(event.getEntity().getLocation().getWorld())) {
			if (event.getCause() == EntityDamageEvent.DamageCause.VOID && event.getEntity() instanceof Player) {
				Player p = (Player) event.getEntity();
				if (AntiVoidDeath.instance.getConfig().getBoolean("Use_Permissions_For_Save_From_Fall", false)) {
					if (p.hasPermission("avd.alwayssavedfromfall")) {
						event.setCancelled(true);
						gotoSpawn(p, p.getLocation().getWorld());
					} else {
						// Void damage events repeat while the player stays below the world, and
						// this guard stops the notice from being sent on every hit.
						if (!messageForNoPermsSent.contains(p)) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', AntiVoidDeath.instance.getConfig().getString("Not_Saved_From_Fall_Message.No_Permission", "&dUnfortunately you do not have the permission required to be saved from your fall!")));
							messageForNoPermsSent.add(p);
								// allow the message to be sent again after 200 ticks
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(AntiVoidDeath.instance, new Runnable() {
									@Override
									public void run() {
										messageForNoPermsSent.remove(p);
									}
								}, 200L);
						}
					}
				} else {
					event.setCancelled(true);
					gotoSpawn(p, p.getLocation().getWorld());
				}
			}
		}
	}
	
	public static void gotoSpawn(Player p, World world) {
		if (protectedWorldSpawns.containsKey(world)) {
			// Fall distance is reset before the teleport so the fall built up so far is not
			// counted when the player lands at the spawn.
			p.setFallDistance(0F);
			p.teleport(protectedWorldSpawns.get(world));
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', AntiVoidDeath.instance.getConfig().getString("Saved_From_Fall_Message", "&dBy the power of the gods you have been saved from your fall!")));
			String message = ChatColor.translateAlternateColorCodes('&', AntiVoidDeath.instance.getConfig().getString("Global_Saved_From_Fall_Message.Message",
					"&6Player &l{PLAYER} &r&6was saved from the void in world &l{WORLD}&r&6!"));
			message = message.replace("{PLAYER}", p.getName());
			message = message.replace("{WORLD}", p.getLocation().getWorld().getName());
			if (AntiVoidDeath.instance.getConfig().getBoolean("Global_Saved_From_Fall_Message.Enabled", true)) {
				for (Player player : Bukkit.getOnlinePlayers())
				player.sendMessage(message);
			}
			// The console always gets the message, even when the global broadcast is disabled.
			Logger.log(message);
		}
	}
}
