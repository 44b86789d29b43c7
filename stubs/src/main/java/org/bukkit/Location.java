// Stand-in for Bukkit's Location: a point of a world and the way one faces there.
package org.bukkit;

public class Location
{
	private final World world;
	public final double x, y, z;
	public final float yaw, pitch;

	public Location(World world, double x, double y, double z)
	{
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld()
	{
		return world;
	}

	public int getBlockX()
	{
		return (int) Math.floor(x);
	}

	public int getBlockY()
	{
		return (int) Math.floor(y);
	}

	public int getBlockZ()
	{
		return (int) Math.floor(z);
	}

	public String toString()
	{
		return world.getName() + " " + x + " " + y + " " + z;
	}
}
