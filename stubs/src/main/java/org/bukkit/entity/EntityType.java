// Stand-in for Bukkit's EntityType: the kinds of entity that the stand-in server makes.
package org.bukkit.entity;

public enum EntityType
{
	PLAYER, ENDER_PEARL, ARROW
}
