// Stand-in for the Minecraft server behind Bukkit's Server: worlds, players, loaded plug-ins, commands and ticks.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final Map<String, World> worlds = new HashMap<>();
	private final List<Player> players = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<String, String> usages = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = message -> System.out.println(message);

	public Server()
	{
		new File("plugins").mkdir();
		addWorld("world", 0, 64, 0);
	}

	public void addWorld(String name, double x, double y, double z)
	{
		worlds.put(name.toLowerCase(), new World(name, x, y, z));
	}

	public World getWorld(String name)
	{
		return worlds.get(name.toLowerCase());
	}

	public Player join(String name, String... permissions)
	{
		Player player = new Player(this, name, getWorld("world").getSpawnLocation(), Set.of(permissions));
		players.add(player);
		return player;
	}

	public void quit(Player player)
	{
		players.remove(player);
	}

	public Player getPlayer(String name)
	{
		for(Player player : players)
			if(player.getName().equalsIgnoreCase(name))
				return player;
		return null;
	}

	public List<Player> getOnlinePlayers()
	{
		return new ArrayList<>(players);
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}

	public CommandSender getConsoleSender()
	{
		return console;
	}

	public void broadcastMessage(String message)
	{
		console.sendMessage(message);
		for(Player player : players)
			player.sendMessage(message);
	}

	//Reads plugin.yml from the loader, creates the main class and enables it
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception
	{
		Map<String, Object> description;
		try(InputStream in = loader.getResourceAsStream("plugin.yml"))
		{
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
				.getDeclaredConstructor().newInstance();
		plugin.init(this, (String) description.get("name"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for(String name : declared.keySet())
		{
			commands.put(name.toLowerCase(), plugin);
			usages.put(name.toLowerCase(), (String) declared.get(name).get("usage"));
		}
		// Only onEnable is called here; Bukkit calls onLoad before it.
		plugin.onEnable();
		return plugin;
	}

	//A player's line: a command when it starts with "/", else chat
	public void chat(Player player, String text)
	{
		if(!text.startsWith("/"))
			broadcastMessage("<" + player.getName() + "> " + text);
		else if(!pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, text)).isCancelled())
			dispatchCommand(player, text.substring(1));
	}

	public boolean dispatchCommand(CommandSender sender, String line)
	{
		if(sender == console)
			System.out.println("Console runs: " + line);
		String[] words = line.split(" ");
		String name = words[0].toLowerCase();
		JavaPlugin plugin = commands.get(name);
		if(plugin == null)
		{
			sender.sendMessage("Unknown command");
			return false;
		}
		// No permission that plugin.yml gives the command is tested before onCommand, and the
		// usage is sent as written, whereas Bukkit tests that permission first and replaces
		// <command> in the usage with the label.
		if(!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length)))
			sender.sendMessage(usages.get(name));
		return true;
	}
}
