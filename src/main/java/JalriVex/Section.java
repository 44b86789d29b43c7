package JalriVex;

import org.bukkit.Location;

//A walled region of one world; each axis holds its min and max block, both inside
public class Section
{
	String world;
	private int maxX, minX, maxY, minY, maxZ, minZ;

	public Section(String world, int maxX, int minX, int maxY, int minY, int maxZ, int minZ)
	{
		this.world = world;
		this.maxX = maxX;
		this.minX = minX;
		this.maxY = maxY;
		this.minY = minY;
		this.maxZ = maxZ;
		this.minZ = minZ;
	}

	public boolean contains(Location loc)
	{
		return loc.getBlockX() >= minX && loc.getBlockX() <= maxX
				&& loc.getBlockY() >= minY && loc.getBlockY() <= maxY
				&& loc.getBlockZ() >= minZ && loc.getBlockZ() <= maxZ;
	}
}
