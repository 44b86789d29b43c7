// Stand-in for a Minecraft server's start: loads the plug-in jars of ./plugins, then runs typed lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;

public class Main
{
	public static void main(String[] args) throws Exception
	{
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Server server = new Server();
		// Jars load in the order listFiles gives, with no regard to declared dependencies, unlike
		// a Bukkit server, which orders plug-ins by depend and softdepend.
		for(File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Main.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null)
		{
			line = line.trim();
			if(line.isEmpty() || line.startsWith("#"))
				continue;
			try
			{
				run(server, line.split(" +"));
			}
			catch(RuntimeException e)
			{
				System.out.println("Cannot read \"" + line + "\": " + e);
			}
		}
	}

	private static void run(Server server, String[] w)
	{
		Player p = server.getPlayer(w.length > 1 ? w[1] : "");
		switch(w[0])
		{
			case "world" -> server.addWorld(w[1], d(w[2]), d(w[3]), d(w[4]));
			case "solid" -> server.getWorld(w[1]).setSolid((int) d(w[2]), (int) d(w[3]), (int) d(w[4]));
			case "join" -> server.join(w[1], Arrays.copyOfRange(w, 2, w.length));
			case "move" -> p.teleport(new Location(server.getWorld(w[2]), d(w[3]), d(w[4]), d(w[5]),
					w.length > 7 ? (float) d(w[6]) : 0, w.length > 7 ? (float) d(w[7]) : 0));
			case "bed" -> p.setBedSpawnLocation(new Location(server.getWorld(w[2]), d(w[3]), d(w[4]), d(w[5])));
			case "chat" -> server.chat(p, String.join(" ", Arrays.copyOfRange(w, 2, w.length)));
			case "console" -> server.dispatchCommand(server.getConsoleSender(), String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
			case "break" -> fire(server, new BlockBreakEvent(block(p.getWorld(), w, 2), p));
			case "place" -> fire(server, new BlockPlaceEvent(block(p.getWorld(), w, 2), p));
			case "throw" -> fire(server, new ProjectileLaunchEvent(new Entity(EntityType.valueOf(w[2]), p.getLocation())));
			case "push" ->
			{
				List<Block> blocks = new ArrayList<>();
				for(int k = 2; k < w.length; k += 3)
					blocks.add(block(server.getWorld(w[1]), w, k));
				fire(server, new BlockPistonExtendEvent(blocks));
			}
			case "pull" -> fire(server, new BlockPistonRetractEvent(block(server.getWorld(w[1]), w, 2)));
			case "tick" -> server.getScheduler().tick(Long.parseLong(w[1]));
			default -> throw new IllegalArgumentException("no such action");
		}
	}

	private static double d(String number)
	{
		return Double.parseDouble(number);
	}

	private static Block block(World world, String[] w, int at)
	{
		return new Block(new Location(world, d(w[at]), d(w[at + 1]), d(w[at + 2])));
	}

	private static void fire(Server server, Event event)
	{
		if(!server.getPluginManager().callEvent(event).isCancelled())
			System.out.println(event.getClass().getSimpleName() + " allowed");
	}
}
