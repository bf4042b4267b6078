/* Stand-in for Bukkit's Player: its messages print as "[NAME] text". */
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Imitates a player whose messages print to standard output as "[name] text", where a real Bukkit
 * player receives them in chat.
 */
public class Player extends Entity {
	private float fallDistance;

	public Player(String name, boolean op, Location location) {
		super(name, op, location);
	}

	public float getFallDistance() {
		return fallDistance;
	}

	public void setFallDistance(float fallDistance) {
		this.fallDistance = fallDistance;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
	}
}
