// Stand-in of the Bukkit API (org.bukkit.World): a named world with weather and time, no terrain.
package org.bukkit;

public class World {
	private final String name;
	public boolean storm;
	public long time;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void strikeLightning(Location loc) {
		Bukkit.server.out.println("* lightning strikes at " + loc);
	}
}
