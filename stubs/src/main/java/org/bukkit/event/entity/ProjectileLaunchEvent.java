// Stand-in for Bukkit's ProjectileLaunchEvent: a projectile that is thrown.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

public class ProjectileLaunchEvent extends Event
{
	private final Entity projectile;

	public ProjectileLaunchEvent(Entity projectile)
	{
		this.projectile = projectile;
	}

	/**
	 * Gives a plain Entity; Bukkit's gives a Projectile.
	 */
	public Entity getEntity()
	{
		return projectile;
	}

	public EntityType getEntityType()
	{
		return projectile.getType();
	}
}
