/*
 * Runs /avd config for players with avd.config. No further word shows the help page, reload
 * re-reads config.yml, protectedWorlds.yml or both, and loadworlds rebuilds the in-memory spawn
 * map from the protected worlds file.
 */
package me.CyleFen.AntiVoidDeath.Commands.arguments;

import me.CyleFen.AntiVoidDeath.chat.Helper;
import me.CyleFen.AntiVoidDeath.files.ConfigReloader;
import me.CyleFen.AntiVoidDeath.listeners.VoidDamageListener;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ConfigArgument {

	private CommandSender sender;
	private String[] args;

	public ConfigArgument(CommandSender sender, String[] args) {
		this.sender = sender;
		this.args = args;
	}
	
	public boolean execute() {
		if(!(sender instanceof Player)) {
			sender.sendMessage("§cThe config argument can only execute as a Player!");
			return true;
		}
		
		Player p = (Player) sender;
		if(!sender.hasPermission("avd.config")) {
			p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"You don't have permission to do this!");
			return true;
		}
		
		// args[0] is always "config" here, so a length of 1 means no subcommand was given.
		if(args.length == 1) {
			Helper.showConfigHelpsite(p);
		}else{
			if(args[1].equalsIgnoreCase("reload")) {
				// The protected worlds file is reloaded before loadAllProtectedWorlds, so the
				// worlds are loaded from the new file contents.
				if(args.length == 2) {		
					ConfigReloader.reloadConfig();
					ConfigReloader.reloadProtectedWorlds();
					ConfigReloader.loadAllProtectedWorlds();
					p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.GOLD+"You've reloaded all configuration files successfully!");
					return true;
				}else{	
					String configName = args[2];				
					if(configName.equalsIgnoreCase("ProtectedWorlds")){
						ConfigReloader.reloadProtectedWorlds();
						ConfigReloader.loadAllProtectedWorlds();
						p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"You've reloaded the protectedWorlds.yml successfully!");
					}else if(configName.equalsIgnoreCase("config")){
						ConfigReloader.reloadConfig();
						p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"You've reloaded the config.yml successfully!");
					}else{
						p.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.RED+"Please enter a valid configuration name: /avd config reload [CONFIG/PROTECTEDWORLDS]");
					}
				}
			}
			// This check is not chained to the reload check with else, but one word cannot match
			// both. The map is cleared first so worlds no longer in the file leave no old spawn
			// behind. The player gets no message.
			if(args[1].equalsIgnoreCase("loadworlds")){
				VoidDamageListener.protectedWorldSpawns.clear();
				ConfigReloader.loadAllProtectedWorlds();
			}
		}
		// This always returns true, so Bukkit never prints the usage line for this subcommand,
		// even for unknown words after config.
		return true;
	}
	
}
