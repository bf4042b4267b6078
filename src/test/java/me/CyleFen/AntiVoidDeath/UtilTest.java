/*
 * Round-trips locations through Util's "world,x,y,z[,yaw,pitch]" text and checks each input that
 * must give null.
 */
package me.CyleFen.AntiVoidDeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class UtilTest extends PluginTest {

	@Test
	void locationTextRoundTripsWithAndWithoutRotation() {
		Location location = new Location(server.getWorld("world"), 10.5, 64, -3.5, 90F, 0F);
		assertEquals("world,10.5,64.0,-3.5,90.0,0.0", Util.serializeLocation(location, true));
		assertEquals("world,10.5,64.0,-3.5", Util.serializeLocation(location, false));
		// The world name in upper case still resolves, because server world lookup ignores case.
		// The locations are compared through toString, which leaves out rotation, so the yaw is
		// checked on its own.
		Location parsed = Util.parseLocation("WORLD,10.5,64.0,-3.5,90.0,0.0");
		assertEquals(location.toString(), parsed.toString());
		assertEquals(90F, parsed.getYaw());
		// Four-field text gets a yaw of 0.
		assertEquals(0F, Util.parseLocation("world,1,2,3").getYaw());
	}

	@Test
	void unreadableTextAndUnloadedWorldsGiveNull() {
		assertNull(Util.serializeLocation(new Location(null, 1, 2, 3, 0F, 0F), true));
		assertNull(Util.parseLocation(null));
		// Three and five fields fail the field count. The next lines fail number parsing, in the
		// position and in the rotation, and the last names a world that is not loaded.
		assertNull(Util.parseLocation("world,1,2"));
		assertNull(Util.parseLocation("world,1,2,3,4"));
		assertNull(Util.parseLocation("world,1,two,3"));
		assertNull(Util.parseLocation("world,1,2,3,east,0"));
		assertNull(Util.parseLocation("nowhere,1,2,3"));
	}
}
