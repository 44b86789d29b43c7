// Stand-in for Bukkit's JavaPlugin: a plug-in's main class, given its server and logger when loaded.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class JavaPlugin
{
	private Server server;
	private Logger logger;

	public void init(Server server, String name)
	{
		this.server = server;
		logger = Logger.getLogger(name);
	}

	public Server getServer()
	{
		return server;
	}

	public Logger getLogger()
	{
		return logger;
	}

	public void onEnable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
