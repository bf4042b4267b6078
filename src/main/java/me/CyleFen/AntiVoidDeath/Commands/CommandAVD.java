/*
 * Handles /avd. With no arguments it prints the version, the authors and the help lines the sender
 * has permission for. The config and spawn subcommands go to their own argument classes.
 */
package me.CyleFen.AntiVoidDeath.Commands;

import java.util.List;

import me.CyleFen.AntiVoidDeath.AntiVoidDeath;
import me.CyleFen.AntiVoidDeath.Commands.arguments.ConfigArgument;
import me.CyleFen.AntiVoidDeath.Commands.arguments.SpawnArgument;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandAVD implements CommandExecutor {

	private String authors = " §7§m--§r §ePlugin developed by ";
	
	/**
	 * Builds the author credit once, joining the names with " and ". For authors A, B and C it
	 * appends "A and B and C". The plugin instance must already be set.
	 */
	public CommandAVD() {
		List<String> authorlist = AntiVoidDeath.getInstance().getDescription().getAuthors();
		for(int i = 0; i < authorlist.size(); i++){
			authors += authorlist.get(i);
			if(i != authorlist.size()-1){
				authors += " and ";
			}
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("avd")) {
			if(args.length == 0) {
				sender.sendMessage(ChatColor.LIGHT_PURPLE+"[Anti Void Death] "+ChatColor.YELLOW+"Version "+AntiVoidDeath.instance.getDescription().getVersion()+authors);
				if(sender.hasPermission("avd.config")) {
					sender.sendMessage("§8/§6avd config §7- §eShows the configuration management helpsite!");
				}
				if(sender.hasPermission("avd.setspawn") || sender.hasPermission("avd.gotospawn")) {
					sender.sendMessage("§8/§6avd spawn §7- §eShows the spawn management helpsite!");
				}
				return true;
			}else if(args[0].equalsIgnoreCase("config")) {
			    return new ConfigArgument(sender, args).execute();
			}else if(args[0].equalsIgnoreCase("spawn")) {
				return new SpawnArgument(sender, args).execute();
			}
		}
		// Returning false makes Bukkit print the command's usage text, for unknown subcommands.
		return false;
	}

}
