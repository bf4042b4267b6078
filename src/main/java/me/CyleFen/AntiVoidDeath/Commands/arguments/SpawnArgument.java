/*
 * Runs /avd spawn for players. goto teleports to the stored spawn of the current world, set
 * records the player's position as the spawn for a named world, and remove deletes it. Each spawn
 * lives in two stores that these methods keep in step: a Location in
 * VoidDamageListener.protectedWorldSpawns keyed by World, and a serialized string in
 * AntiVoidDeath.protectedWorlds keyed by world name. The file store is saved to disk after every
 * change.
 */
package me.CyleFen.AntiVoidDeath.Commands.arguments;

import me.CyleFen.AntiVoidDeath.AntiVoidDeath;
import me.CyleFen.AntiVoidDeath.Util;
import me.CyleFen.AntiVoidDeath.chat.Helper;
import me.CyleFen.AntiVoidDeath.listeners.VoidDamageListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpawnArgument {

	private CommandSender sender;
	private String[] args;

	public SpawnArgument(CommandSender sender, String[] args) {
		this.sender = sender;
		this.args = args;
	}
	
	public boolean execute() {
		if(!(sender instanceof Player)){
			sender.sendMessage("§cThe spawn argument can only execute as a Player!");
			return true;
		}
		Player p = (Player) sender;
		// Unlike ConfigArgument, the help page needs no permission here; each subcommand checks
		// its own.
		if(args.length == 1){
			Helper.showSpawnHelpsite(p);
			return true;
		}else if(args[1].equalsIgnoreCase("goto")){
			if(sender.hasPermission("avd.gotospawn")){
				gotoSpawn(p);
				return true;
			}
			sender.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"You don't have permission to do this!");
			return true;
		}else if(args[1].equalsIgnoreCase("set")){
			if(sender.hasPermission("avd.setspawn")){
				if(args.length >= 3){
					setSpawn(p, args[2]);
					return true;
				}else{
					sender.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"Please specify the world you would like to set the avd spawn for!");
					// Unlike the other branches, this returns false, which lets Bukkit also print
					// the command's usage text.
					return false;
				}
			}
			sender.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"You don't have permission to do this!");
			return true;
		}else if(args[1].equalsIgnoreCase("remove")){
			if(sender.hasPermission("avd.removespawn")){
				if(args.length >= 3){
					removeSpawn(p, args[2]);
					return true;
				}else{
					sender.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"Please specify the world you would like to remove the avd spawn for!");
					return false;
				}
			}
			sender.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"You don't have permission to do this!");
			return true;
		}

		p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"Command not found! Type /avd spawn for help!");
		return true;
	}
	
	@SuppressWarnings("deprecation")
	public void setSpawn(Player p, String worldName) {
		// The named world must be loaded on the server. The stored spawn is the player's own
		// current location, which may be in a different world from worldName.
		World world = Bukkit.getServer().getWorld(worldName);
		if(world == null) {
			p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+worldName + " Is not a valid world!");
			return;
		}else{
			// Serialisation happens before either store is touched, so a null result leaves the
			// map and the file unchanged.
			String serializedLocation =  Util.serializeLocation(p.getLocation(), true);
			if(serializedLocation != null) {

				if(VoidDamageListener.protectedWorldSpawns.containsKey(world)) {
					VoidDamageListener.protectedWorldSpawns.remove(world);
				}
				VoidDamageListener.protectedWorldSpawns.put(world, p.getLocation());
				
				// The file entry is keyed by the name exactly as the player typed it, and it is
				// saved at once.
				AntiVoidDeath.protectedWorlds.set(worldName, serializedLocation);
				AntiVoidDeath.saveProtectedWorlds();
				p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.GREEN+"AVD spawn set for world "+worldName+"!");
			}else{
				p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"Error while serialising location!");
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public void removeSpawn(Player p, String worldName) {
		World world = Bukkit.getServer().getWorld(worldName);	
		if(world == null){
			p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+worldName + " is not a valid world!");
			return;
		}
		
		// Removal works from either store. A loaded spawn is dropped from the map, and from the
		// file if it is there too. A spawn found only in the file is still removed from it. Only
		// when neither store holds the world is the player told that none is set.
		if(VoidDamageListener.protectedWorldSpawns.containsKey(world)) {
			VoidDamageListener.protectedWorldSpawns.remove(world);
			if(AntiVoidDeath.protectedWorlds.contains(worldName)) {
				AntiVoidDeath.protectedWorlds.set(worldName, null);
				AntiVoidDeath.saveProtectedWorlds();
			}
			p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.GOLD+"AVD spawn point for world "+ChatColor.BOLD+worldName+ChatColor.RESET+""+ChatColor.GOLD+" is now removed!");
		}else{
			if(AntiVoidDeath.protectedWorlds.contains(worldName)){
				AntiVoidDeath.protectedWorlds.set(worldName, null);
				AntiVoidDeath.saveProtectedWorlds();
				p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.GOLD+"AVD spawn point for world "+ChatColor.BOLD+worldName+ChatColor.RESET+""+ChatColor.GOLD+" is now removed!");
			}else{
				p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"There is no spawn point set for the world: "+ChatColor.BOLD+""+ChatColor.GOLD+worldName);
			}
		}
	}

	public void gotoSpawn(Player p) {
	    // This uses the world the player is standing in, not a named one. Fall distance is reset
	    // first so any fall built up so far is not applied after the teleport.
	    World world = p.getLocation().getWorld();
	    if(VoidDamageListener.protectedWorldSpawns.containsKey(world)) {
	        p.setFallDistance(0F);
			p.teleport(VoidDamageListener.protectedWorldSpawns.get(world));
			return;
	    }else if(AntiVoidDeath.protectedWorlds.contains(world.getName())){
			p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"The avd spawn point for this world is not currently loaded!");
        }else{
			p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"The avd spawn point for this world is not currently set!");
		}
	}

}
