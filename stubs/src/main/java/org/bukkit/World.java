// Stand-in for Bukkit's World: a name, a spawn and the blocks that are solid.
package org.bukkit;

import java.util.HashSet;
import java.util.Set;

public class World
{
	private final String name;
	private final Location spawn;
	private final Set<String> solid = new HashSet<>();

	public World(String name, double x, double y, double z)
	{
		this.name = name;
		spawn = new Location(this, x, y, z);
	}

	public String getName()
	{
		return name;
	}

	public Location getSpawnLocation()
	{
		return spawn;
	}

	public void setSolid(int x, int y, int z)
	{
		solid.add(x + "," + y + "," + z);
	}

	public boolean isSolid(Location at)
	{
		return solid.contains(at.getBlockX() + "," + at.getBlockY() + "," + at.getBlockZ());
	}
}
