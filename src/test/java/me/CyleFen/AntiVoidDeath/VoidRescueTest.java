/*
 * Fires VOID damage events at players and checks that those in a protected world are teleported to
 * the stored spawn with the event cancelled. It also checks who is told and when, with and without
 * the permission setting.
 */
package me.CyleFen.AntiVoidDeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.Test;

class VoidRescueTest extends PluginTest {

	/**
	 * True means the plug-in cancelled the damage, which counts as a rescue.
	 */
	boolean voidDamage(Player player) {
		EntityDamageEvent event = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.VOID);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	void playerInProtectedWorldIsCaughtAndAnnounced() throws Exception {
		write("protectedWorlds.yml", "world: world,10.5,64.0,-3.5,90.0,0.0\n");
		enable();
		Player steve = join("Steve", false, "world");
		Player alex = join("Alex", false, "world");
		steve.teleport(new Location(server.getWorld("world"), 3, -70, 3, 0F, 0F));
		// Setting the fall distance first is what makes its reset to 0 observable.
		steve.setFallDistance(120F);
		output();
		assertTrue(voidDamage(steve));
		assertEquals(0F, steve.getFallDistance());
		assertEquals("world 10.5 64.0 -3.5", steve.getLocation().toString());
		String global = "§6Player §lSteve §r§6was saved from the void in world §lworld§r§6!";
		// The saved player gets the personal line first. Then every online player, the saved one
		// included, gets the global line, and the console gets it last with its own tag.
		assertEquals("[Steve] §dBy the power of the gods you have been saved from your fall!\n[Steve] " + global + "\n[Alex] " + global
				+ "\n§8[§2§lAntiVoidDeath§r§8]§r " + global + "\n", output());

		// With the global message off, the rescue is still logged to the console, but no player
		// receives the global line.
		AntiVoidDeath.instance.getConfig().set("Global_Saved_From_Fall_Message.Enabled", false);
		assertTrue(voidDamage(alex));
		String log = output();
		assertTrue(log.contains("§8[§2§lAntiVoidDeath§r§8]§r §6Player §lAlex"), log);
		assertFalse(log.contains("[Steve] §6Player"), log);

		// "nether" has no stored spawn, so the damage goes through.
		assertFalse(voidDamage(join("Nick", false, "nether")));
	}

	@Test
	void withPermissionsOnlyPermittedPlayersAreSavedAndOthersToldEvery200Ticks() throws Exception {
		write("protectedWorlds.yml", "world: world,10.5,64.0,-3.5\n");
		write("config.yml", "Use_Permissions_For_Save_From_Fall: true\nUse_Colour_In_Console: false\n");
		// With colour off for the console, no section sign appears anywhere in the enable log.
		assertFalse(enable().contains("§"));
		// The operator is saved, because an operator holds every permission.
		assertTrue(voidDamage(join("Op", true, "world")));
		Player steve = join("Steve", false, "world");
		output();
		String told = "[Steve] §dUnfortunately you do not have the permission required to be saved from your fall!\n";
		assertFalse(voidDamage(steve));
		assertEquals(told, output());
		// After the first refusal, a second fall within 199 ticks prints nothing. Once the 200th
		// tick has passed, the refusal is sent again.
		server.getScheduler().tick(199);
		assertFalse(voidDamage(steve));
		assertEquals("", output());
		server.getScheduler().tick(1);
		voidDamage(steve);
		assertEquals(told, output());
	}
}
