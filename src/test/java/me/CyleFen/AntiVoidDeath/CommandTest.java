/*
 * Drives the /avd command through the server's dispatchCommand as an operator, a plain player and
 * the console. It checks the exact replies and what each subcommand leaves in
 * VoidDamageListener.protectedWorldSpawns and in protectedWorlds.yml. Every test enables the
 * plug-in first, and run returns only what one command printed.
 */
package me.CyleFen.AntiVoidDeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.CyleFen.AntiVoidDeath.listeners.VoidDamageListener;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandTest extends PluginTest {
	static final String PREFIX = "§d[Anti Void Death] ";
	static final String USAGE = "/avd [config [reload [CONFIG/PROTECTEDWORLDS]|loadworlds]|spawn [goto|set <WORLD>|remove <WORLD>]]";

	/**
	 * A null sender stands for the console. Since output() clears what it returns, each call gives
	 * the replies to this one command line.
	 */
	String run(Player sender, String commandLine) {
		server.dispatchCommand(sender == null ? server.getConsoleSender() : sender, commandLine);
		return output();
	}

	@Test
	void avdShowsOnlyTheHelpLinesTheSenderMayUse() throws Exception {
		enable();
		String op = run(join("Op", true, "world"), "avd");
		assertTrue(op.contains("[Op] §8/§6avd config §7-") && op.contains("[Op] §8/§6avd spawn §7-"), op);
		String player = run(join("Steve", false, "world"), "avd");
		// The Command class sends its usage line whenever the executor returns false, so the usage
		// line being absent means the executor returned true for the plain player.
		assertFalse(player.contains("§8/§6avd") || player.contains(USAGE), player);
	}

	@Test
	void spawnSetGotoAndRemoveKeepMemoryAndFileInStep() throws Exception {
		enable();
		Player op = join("Op", true, "world");
		assertTrue(run(op, "avd spawn").contains("Spawn Management"));
		op.teleport(new Location(server.loadWorld("nether"), 7, 80, 7, 45F, 10F));
		assertEquals("[Op] " + PREFIX + "§aAVD spawn set for world nether!\n", run(op, "avd spawn set nether"));
		// Moving the operator away from the spawn first is what makes the later goto visible as a
		// teleport back to 7 80 7.
		op.teleport(new Location(server.getWorld("nether"), 0, 5, 0, 0F, 0F));
		// The file stores the rotation, giving six fields, even though Location.toString in the
		// next checks leaves out yaw and pitch.
		assertEquals("nether: nether,7.0,80.0,7.0,45.0,10.0\n", read("protectedWorlds.yml"));
		// A successful goto sends the operator no message at all.
		assertEquals("", run(op, "avd spawn goto"));
		assertEquals("nether 7.0 80.0 7.0", op.getLocation().toString());

		// Clearing the map before the disable and enable cycle proves the spawn comes back from
		// protectedWorlds.yml, not from memory that survived the reload.
		VoidDamageListener.protectedWorldSpawns.clear();
		reload();
		assertTrue(VoidDamageListener.protectedWorldSpawns.containsKey(server.getWorld("nether")));
		assertTrue(run(op, "avd spawn remove nether").contains("is now removed!"));
		assertTrue(VoidDamageListener.protectedWorldSpawns.isEmpty());
		assertEquals("", read("protectedWorlds.yml"));
		assertTrue(run(op, "avd spawn remove nether").contains("There is no spawn point set for the world"));
		assertTrue(run(op, "avd spawn goto").contains("The avd spawn point for this world is not currently set!"));
		// The file now holds a nether spawn that gets reloaded, but the map is cleared afterwards.
		// Goto then answers "not currently loaded", where the empty file above gave "not currently
		// set".
		write("protectedWorlds.yml", "nether: nether,1,2,3\n");
		run(op, "avd config reload protectedworlds");
		VoidDamageListener.protectedWorldSpawns.clear();
		assertTrue(run(op, "avd spawn goto").contains("is not currently loaded!"));
	}

	@Test
	void spawnErrorsAreReported() throws Exception {
		enable();
		Player op = join("Op", true, "world");
		assertEquals("[Op] " + PREFIX + "§cmars Is not a valid world!\n", run(op, "avd spawn set mars"));
		assertTrue(run(op, "avd spawn remove mars").contains("mars is not a valid world!"));
		// A set with no world prints the error and then the usage line, which means the executor
		// returned false here.
		assertEquals("[Op] " + PREFIX + "§cPlease specify the world you would like to set the avd spawn for!\n[Op] " + USAGE + "\n",
				run(op, "avd spawn set"));
		assertTrue(run(op, "avd spawn jump").contains("Command not found!"));
		Player steve = join("Steve", false, "world");
		// Each of the three spawn subcommands is refused for a non-operator, because a sender that
		// is not an operator holds no permission.
		for (String subcommand : new String[] {"goto", "set world", "remove world"}) {
			assertEquals("[Steve] " + PREFIX + "§cYou don't have permission to do this!\n", run(steve, "avd spawn " + subcommand));
		}
		// The console reply carries no prefix, and the file stays empty, so nothing was stored.
		assertEquals("§cThe spawn argument can only execute as a Player!\n", run(null, "avd spawn set world"));
		assertEquals("", read("protectedWorlds.yml"));
	}

	@Test
	void configReloadsAndLoadsWorlds() throws Exception {
		enable();
		Player op = join("Op", true, "world");
		assertTrue(run(op, "avd config").contains("Configuration §7§m---§r §6Helpsite"));
		write("config.yml", "Saved_From_Fall_Message: Caught!\n");
		write("protectedWorlds.yml", "world: world,1,2,3\n");
		assertTrue(run(op, "avd config reload config").contains("You've reloaded the config.yml successfully!"));
		assertEquals("Caught!", AntiVoidDeath.instance.getConfig().getString("Saved_From_Fall_Message"));
		// Reloading the config keeps the value just written and writes the missing defaults back
		// into config.yml.
		assertTrue(read("config.yml").contains("Update_Check_Enabled: true"));
		// A config-only reload leaves the spawn map alone, even though protectedWorlds.yml now
		// names a spawn.
		assertTrue(VoidDamageListener.protectedWorldSpawns.isEmpty());
		assertTrue(run(op, "avd config reload ProtectedWorlds").contains("1 protected world loaded!"));
		assertEquals("world 1.0 2.0 3.0", VoidDamageListener.protectedWorldSpawns.get(server.getWorld("world")).toString());

		write("protectedWorlds.yml", "world: world,4,5,6\n");
		assertTrue(run(op, "avd config reload").contains("You've reloaded all configuration files successfully!"));
		assertEquals("world 4.0 5.0 6.0", VoidDamageListener.protectedWorldSpawns.get(server.getWorld("world")).toString());
		// An empty file is reloaded before loadworlds, which then reports zero in the plural form
		// and leaves the map empty.
		write("protectedWorlds.yml", "");
		run(op, "avd config reload protectedworlds");
		assertTrue(run(op, "avd config loadworlds").contains("0 protected worlds loaded!"));
		assertTrue(VoidDamageListener.protectedWorldSpawns.isEmpty());

		assertTrue(run(op, "avd config reload worlds").contains("Please enter a valid configuration name"));
		assertEquals("[Steve] " + PREFIX + "§cYou don't have permission to do this!\n", run(join("Steve", false, "world"), "avd config reload"));
		assertEquals("§cThe config argument can only execute as a Player!\n", run(null, "avd config loadworlds"));
	}
}
