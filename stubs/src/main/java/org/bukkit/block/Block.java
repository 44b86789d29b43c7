// Stand-in for Bukkit's Block: the block that holds a location.
package org.bukkit.block;

import org.bukkit.Location;

public class Block
{
	private final Location location;

	public Block(Location at)
	{
		location = new Location(at.getWorld(), at.getBlockX(), at.getBlockY(), at.getBlockZ());
	}

	public Location getLocation()
	{
		return location;
	}
}
