// Stand-in for Bukkit's Player: an online player of the stand-in server, printing what happens to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;

public class Player extends Entity implements CommandSender
{
	private final Server server;
	private final String name;
	private final Set<String> permissions;
	private double health = 20;
	private Location bedSpawn;
	private EntityDamageEvent lastDamageCause;
	public final List<String> messages = new ArrayList<>();

	public Player(Server server, String name, Location location, Set<String> permissions)
	{
		super(EntityType.PLAYER, location);
		this.server = server;
		this.name = name;
		this.permissions = permissions;
	}

	public String getName()
	{
		return name;
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission);
	}

	public void sendMessage(String message)
	{
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * Always returns true and fires no PlayerTeleportEvent, which in Bukkit can be cancelled to
	 * keep the player in place.
	 */
	public boolean teleport(Location to)
	{
		Objects.requireNonNull(to.getWorld());
		location = to;
		System.out.println(name + " teleported to " + to);
		return true;
	}

	public double getHealth()
	{
		return health;
	}

	public void setHealth(double health)
	{
		// Only values below 0 are rejected; Bukkit also throws above the maximum health.
		if(health < 0)
			throw new IllegalArgumentException("Health must not be below 0: " + health);
		this.health = health;
		System.out.println(name + " health " + health);
	}

	public void setLastDamageCause(EntityDamageEvent event)
	{
		lastDamageCause = event;
	}

	public void kickPlayer(String message)
	{
		server.quit(this);
		System.out.println(name + " kicked: " + message);
	}

	public Location getBedSpawnLocation()
	{
		return bedSpawn;
	}

	public void setBedSpawnLocation(Location bed)
	{
		bedSpawn = bed;
	}

	//From the eye along the way faced: the first solid block within reach, else the block at the end
	public Block getTargetBlock(Set<?> transparent, int maxDistance)
	{
		// The transparent argument is ignored here, unlike Bukkit.
		double yaw = Math.toRadians(location.yaw), pitch = Math.toRadians(location.pitch);
		double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
		Location at = location;
		for(int step = 0; step <= maxDistance * 20; step++)
		{
			double d = step / 20.0;
			at = new Location(getWorld(), location.x + dx * d, location.y + 1.62 + dy * d, location.z + dz * d);
			if(getWorld().isSolid(at))
				break;
		}
		return new Block(at);
	}
}
