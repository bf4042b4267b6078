/*
 * The start of the stand-in server (not a Minecraft server): a console that does a server's part
 * for the plug-in. It loads the worlds named on its command line (by default "world"), loads and
 * enables the plug-in from plugin.yml, then reads lines from standard input until "stop" or the
 * end of input, which disable the plug-in. The lines are listed in the README.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

public class ServerConsole {

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.getServer();
		for (String world : args.length == 0 ? new String[] {"world"} : args) {
			server.loadWorld(world);
		}
		server.enablePlugin();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null && !line.trim().equals("stop");) {
			try {
				run(server, line.trim());
			} catch (Exception e) {
				System.out.println("Cannot run \"" + line.trim() + "\": " + e);
			}
		}
		server.disablePlugin();
	}

	private static void run(Server server, String line) throws ReflectiveOperationException {
		String[] words = line.split("\\s+");
		switch (words[0]) {
		case "" -> {
		}
		case "join" -> server.join(new Player(words[1], words.length > 2 && words[2].equals("op"),
				new Location(server.getWorlds().get(0), 0.5, 64, 0.5, 0F, 0F)));
		case "tp" -> player(server, words[1]).teleport(new Location(server.getWorld(words[2]),
				Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0F, 0F));
		case "void" -> {
			Player player = player(server, words[1]);
			EntityDamageEvent event = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.VOID);
			server.getPluginManager().callEvent(event);
			System.out.println("Void damage " + (event.isCancelled() ? "cancelled" : "not cancelled") + "; "
					+ player.getName() + " stands at " + player.getLocation());
		}
		case "as" -> server.dispatchCommand(player(server, words[1]), String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
		case "world" -> server.loadWorld(words[1]);
		case "tick" -> server.getScheduler().tick(words.length > 1 ? Long.parseLong(words[1]) : 1);
		case "reload" -> {
			server.disablePlugin();
			server.enablePlugin();
		}
		default -> server.dispatchCommand(server.getConsoleSender(), line);
		}
	}

	private static Player player(Server server, String name) {
		return server.getOnlinePlayers().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("no player " + name + " is online"));
	}
}
