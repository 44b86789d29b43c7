// Stand-in for Bukkit's Entity: a thing of some type at a location.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity
{
	private final EntityType type;
	protected Location location;

	public Entity(EntityType type, Location location)
	{
		this.type = type;
		this.location = location;
	}

	public EntityType getType()
	{
		return type;
	}

	public Location getLocation()
	{
		return location;
	}
}
