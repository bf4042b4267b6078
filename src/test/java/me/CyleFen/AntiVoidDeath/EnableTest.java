/*
 * Checks a first start. Spawns stored in protectedWorlds.yml are loaded, and one whose world is
 * not loaded is skipped and logged. A config.yml is written with the default sections, and the
 * version line is shown even to a non-operator.
 */
package me.CyleFen.AntiVoidDeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class EnableTest extends PluginTest {

	@Test
	void enablesFromPluginYmlWithDefaultsAndStoredSpawns() throws Exception {
		write("protectedWorlds.yml", "world: world,10.5,64.0,-3.5,90.0,0.0\nnether: nether,0.0,70.0,0.0\n");
		String log = enable();
		assertTrue(log.contains("§a1 protected world loaded!"), log);
		// Only "world" is loaded by freshServer, so the nether entry is the one reported missing,
		// and the count says 1.
		assertTrue(log.contains("§4World nether does not exist!"), log);
		assertTrue(log.contains("§a§lAntiVoidDeath §r§aversion: §l1.0 §r§ais now enabled!"), log);
		assertTrue(new File(folder.toFile(), "protectedWorlds.yml").isFile());
		YamlConfiguration config = YamlConfiguration.loadConfiguration(folder.resolve("config.yml").toFile());
		// getKeys(false) gives only top-level keys, so the nested options are checked separately
		// by their dotted paths.
		assertEquals(Set.of("Saved_From_Fall_Message", "Global_Saved_From_Fall_Message", "Use_Colour_In_Console",
				"Use_Permissions_For_Save_From_Fall", "Not_Saved_From_Fall_Message", "Update"), config.getKeys(false));
		for (String key : new String[] {"Global_Saved_From_Fall_Message.Enabled", "Global_Saved_From_Fall_Message.Message",
				"Not_Saved_From_Fall_Message.No_Permission", "Update.Update_Check_Enabled", "Update.Announce_Update_Available_To_Online_OPs"}) {
			assertTrue(config.contains(key), key);
		}

		server.dispatchCommand(join("Steve", false, "world"), "avd");
		assertTrue(output().contains("[Steve] §d[Anti Void Death] §eVersion 1.0 §7§m--§r §ePlugin developed by CyleFen"));
	}
}
