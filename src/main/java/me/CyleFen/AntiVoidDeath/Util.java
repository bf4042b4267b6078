package me.CyleFen.AntiVoidDeath;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * Turns a Location into the text stored in protectedWorlds.yml and back:
 * "world,x,y,z" or, with the rotation, "world,x,y,z,yaw,pitch".
 */
public class Util {

	/**
	 * Returns null for a location without a world.
	 */
	public static String serializeLocation(Location location, boolean withRotation) {
		if(location == null || location.getWorld() == null) {
			return null;
		}
		String text = location.getWorld().getName()+","+location.getX()+","+location.getY()+","+location.getZ();
		return withRotation ? text+","+location.getYaw()+","+location.getPitch() : text;
	}

	/**
	 * Returns null for text that can't be read or whose world is not loaded.
	 */
	public static Location parseLocation(String text) {
		if(text == null) {
			return null;
		}
		String[] parts = text.split(",");
		if(parts.length != 4 && parts.length != 6) {
			return null;
		}
		World world = Bukkit.getServer().getWorld(parts[0]);
		if(world == null) {
			return null;
		}
		try {
			float yaw = parts.length == 6 ? Float.parseFloat(parts[4]) : 0F;
			float pitch = parts.length == 6 ? Float.parseFloat(parts[5]) : 0F;
			return new Location(world, Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]), yaw, pitch);
		}catch(NumberFormatException e) {
			return null;
		}
	}
}
