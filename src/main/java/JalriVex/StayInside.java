/*
 * Confines players to rectangular regions on a Bukkit server, reading the regions and settings
 * from text files under ./plugins/EvFolder when the plugin is enabled. Players with the claim
 * permission mark two corners through chat commands, and /restrict appends that box to the region
 * file and to the in-memory list. Listeners cancel block edits, ender pearl launches and piston
 * moves at locations that fail isInsideWalls, unless outside building is enabled in the config. A
 * repeating task on the server thread records each player's last inside position and applies the
 * configured escape result to players found outside. /escape toggles a player in a comma-delimited
 * exemption list that the task and the block listeners consult.
 */
package JalriVex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class StayInside extends JavaPlugin implements Listener{
	
	//Global variables:
	String exceptions = ",";
	/**
	 * Stays null until a non-empty region file is loaded or a region is created, and isInsideWalls
	 * treats null as no restriction.
	 */
	private ArrayList<Section> areas;
	/**
	 * Overwritten by the "result:" config line; when the config file has to be created, it is set
	 * to "retrace" instead.
	 */
	private String dest = "mv spawn";
	private String warnMessage = "§8[§6StayInside§8]§f Don't you be naughty now sonny";
	/**
	 * True lets anyone edit outside the regions; it is the negation of the "Disable outside build"
	 * setting.
	 */
	boolean outsideEdit = false;
	/**
	 * Holds one entry per player in the form ",name:x-y-z,", rewritten by the check task each time
	 * that player is seen inside.
	 */
	private String lastlocs = ",";
	/**
	 * Interval in seconds between checks, clamped to 3..600 when read from the config and
	 * multiplied by 20 to give ticks.
	 */
	private int period = 10;
	/**
	 * Corners may be given in any order; createWalls sorts each axis into a minimum and a maximum.
	 */
	private Location pos1;
	private Location pos2;

	//When the plugin is enabled
	public void onEnable()
	{
		// The config must be read before guardWalls because the scheduling interval comes from
		// period; swapping these calls would always schedule with the default of 10.
		loadPlotsAndConf();
		guardWalls();
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	//When a command is used with this plugin
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		//Check to make sure that the sender is a player
		if (!(sender instanceof Player))
		{
			// Console senders are rejected because /restrict needs the sender's corners and
			// messages.
			sender.sendMessage("This command can only be used by in-game players");
			return false;
		}
		
		//Cast sender as a player
		Player player = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("escape"))
		{
			// With a name argument, the online player whose name matches case-insensitively is
			// toggled; an unmatched name does nothing but still returns true.
			if(args.length >= 1)
			{
				for(Player p : getServer().getOnlinePlayers())
				{
					if(p.getName().equalsIgnoreCase(args[0]))
					{
						if(exceptions.contains(","+p.getName()+","))
						{
							// Replacing ",name," with a single comma keeps the delimiters intact,
							// e.g. removing a from ",a,b," gives ",b,".
							exceptions = exceptions.replace(","+p.getName()+",", ",");
							p.sendMessage("Walls will now restrain you.");
						}
						else
						{
							// The list always ends with a comma, so appending "name," preserves
							// the ",name," form.
							exceptions = exceptions + p.getName() + ",";
							p.sendMessage("You can now evade Walls.");
						}				
						return true;
					}
				}
				return true;
			}
			else
			{
				if(exceptions.contains(","+player.getName()+","))
				{
					exceptions = exceptions.replace(","+player.getName()+",", ",");
					player.sendMessage("Walls will now restrain you.");
				}
				else
				{
					exceptions = exceptions + player.getName() + ",";
					player.sendMessage("You can now evade Walls.");
				}
				return true;
			}
		}
		
		else if(cmd.getName().equalsIgnoreCase("restrict"))
		{
			if(pos1 != null && pos2 != null)
			{
				// Only pos1's world is stored with the region, so both corners must share it.
				if(pos1.getWorld().getName().equals(pos2.getWorld().getName()))
				{
					createWalls();
					player.sendMessage("§aWalls Placed!");
				}
				else
					player.sendMessage("§cThe two positions need to be in the same world!\n" +
							"(//pos1 //pos2)");
			}
			else
			{
				player.sendMessage("§cYou need to set a //pos1 and //pos2 first.");
			}
			return true;
		}
		return false; 
	}
	
	//Configure the settings from the file
	
	private void loadPlotsAndConf()
	{
		BufferedReader reader = null;
		// Reset so that an empty region file leaves every location unrestricted.
		areas = null;
		try {
			reader = new BufferedReader(new FileReader("./plugins/EvFolder/contain.txt"));
		}
		catch(FileNotFoundException e)
		{
			// On a first run the folder and an empty region file are created and then reopened, so
			// the read below sees an empty file.
			File dir = new File("./plugins/EvFolder");
			if(!dir.exists())
			{
				dir.mkdir();
				getLogger().info("Directory Created!");
			}
			File file = new File("./plugins/EvFolder/contain.txt");
			try {
				file.createNewFile();
			} catch (IOException e1) {
				getLogger().info(e1.getStackTrace().toString());
			}
			try {
				reader = new BufferedReader(new FileReader("./plugins/EvFolder/contain.txt"));
			} catch (FileNotFoundException e2) {
				getLogger().info(e2.getStackTrace().toString());
			}
		}
		if(reader != null)
		{
			String file = "";
			String line = null;
			try {
				while((line = reader.readLine()) != null)
				{
					// All spaces are stripped, and blank, "#" and "//" lines are skipped.
					line = line.replace(" ","");
					if(line.equals("")|| line.startsWith("#") || line.startsWith("//"))
						continue;
					else
					{
						file = file + line + "\n";
					}
				}
				reader.close();
			} catch (IOException e) {
				getLogger().info(e.getStackTrace().toString());
			}
			if(!file.equals(""))
			{	
				areas = new ArrayList<Section>();
				for(String section : file.split("\n"))
				{
					String[] values = section.split(",");
					// Fields are world,maxX,minX,maxY,minY,maxZ,minZ, the order createWalls
					// writes; e.g. "world,10,0,70,60,5,-5". Lines with fewer than seven fields are
					// ignored, and extra fields are dropped.
					if(values.length > 6)
					{
						try
						{
							areas.add(new Section(values[0], Integer.parseInt(values[1]),
								Integer.parseInt(values[2]), Integer.parseInt(values[3]),
								Integer.parseInt(values[4]), Integer.parseInt(values[5]),
								Integer.parseInt(values[6])));
						}
						catch(NumberFormatException e)
						{
							e.printStackTrace();
						}
						catch(ArrayIndexOutOfBoundsException e)
						{
							getServer().broadcastMessage("§cCorrupted Load-- check your areas file");
						}
					}
				}
			}
			getLogger().info("Walls regions loaded!");
		}
		try {
			// If this file is missing, a template is written and dest becomes "retrace"; reader
			// stays null, so the template is not parsed until the next load.
			reader = new BufferedReader(new FileReader("./plugins/EvFolder/walls config.txt"));
		}
		catch(FileNotFoundException e)
		{
			File file = new File("./plugins/EvFolder/walls config.txt");
			try {
				file.createNewFile();
				BufferedWriter writer = new BufferedWriter(new FileWriter(file));
				writer.write("//Possible settings:\n|" +
						"mv spawn-- teleport to world's spawn,\n|" +
						"p spawn-- teleports to the player's bed spawn,\n|" +
						"spawn-- teleport to the server's spawn,\n|" +
						"kill-- a cruel but effective method ,\n|" +
						"kick-- kick them from the server,\n|" +
						"tempban:[time in seconds]-- temp ban,\n|" +
						"damage:[amount]-- hurt the player,\n|" +
						"tp:[worldname,x,y,z]-- teleport," +
						"\n|retrace-- zipped back inside the walls.\n\n" +
						"//Period between player checks and signal-sending\n" +
						"Default is 10 seconds, minimum is 5, maximum is 600\n" +
						"\n----------------------------------------------------------------\n\n" +
						"Escape result: mv spawn\n" +
						"Period: 10\n" +
						"Disable outside build: true\n" +
						"// Uncomment this if you would like to set your own warning message\n" +
						"//Out-of-bounds message:");
				writer.flush();
				writer.close();
			} catch (IOException e1) {
				getLogger().info(e1.getStackTrace().toString());
			}
			dest = "retrace";
		}
		if(reader != null)
		{
			String file = "";
			String line = null;
			try {
				while((line = reader.readLine()) != null)
				{
					line = line.replace(" ","");
					// Unlike the region file, blank lines are kept here; they match no setting
					// below.
					if(!line.startsWith("#") && !line.startsWith("//"))
					{
						file = file + line + "\n";
					}
				}
				reader.close();
			} catch (IOException e) {
			}
			String messageParts[];
			for(String setting : file.split("\n"))
			{
				// Spaces were already removed, so "Escape result: mv spawn" arrives as
				// "escaperesult:mvspawn" and dest becomes "mvspawn".
				setting = setting.toLowerCase();
				if(setting.contains("result:"))
				{
					// The split limit of 2 keeps later colons in the value, so
					// "escaperesult:tp:[w,1,2,3]" yields "tp:[w,1,2,3]".
					dest = setting.replace(": ", ":").trim().split(":", 2)[1];
				}
				else
				if(setting.startsWith("period:"))
				{
					try{
						// "period:30" gives 30; text that is not a number falls back to 15 before
						// the clamp.
						period = Integer.parseInt(setting.split("period:")[1]);
					}catch(NumberFormatException e){
						getLogger().info(e.getMessage());
						period = 15;
					}
					if(period < 3)
						period = 3;
					else if(period > 600)
						period = 600;
				}
				else 
				if(setting.contains("disable") && setting.contains("build"))
				{
					// "disableoutsidebuild:true" sets outsideEdit false; any value other than
					// "true" enables outside editing.
					outsideEdit = !Boolean.valueOf(setting.split(":")[1]);
				}
				else if(setting.contains("message:"))
				{
					// Every part after the first colon is concatenated with the colons dropped,
					// and the text is already lowercased with its spaces removed.
					messageParts = setting.replaceFirst(": ", ":").split(":");
					warnMessage = "";
					for(int j = 1; j < messageParts.length;j++)
						warnMessage += messageParts[j];
				}
			}
			getLogger().info("Walls config loaded! (P="+period+")");
		}
	}
	
	/**
	 * HIGH priority plus the cancelled check means the corners are not recorded for commands that
	 * an earlier listener cancelled.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onPosCommand(PlayerCommandPreprocessEvent event)
	{
		if(event.isCancelled())
			return;
		// The first space-separated token keeps its slashes, e.g. "//pos1" from "//pos1 10,64,-3".
		// The event is never cancelled, so the command still goes through its normal handling.
		String cmd = event.getMessage().split(" ")[0];
		String[] args = new String[event.getMessage().split(" ").length - 1];
		for(int i = 1; i < event.getMessage().split(" ").length; i++)
			args[i-1] = event.getMessage().split(" ")[i];
		if(event.getPlayer().hasPermission("evp.stayinside.claim"))
		{
			Player p = event.getPlayer();
			if(cmd.equalsIgnoreCase("//pos1"))
			{
				if(args.length == 1)
				{
					// Coordinates are given as "x,y,z"; a non-numeric or missing part leaves the
					// previous position unchanged.
					String[] coords = args[0].split(",");
					try{
	                    pos1 = new Location(p.getWorld(), Integer.parseInt(coords[0]),
	                            Integer.parseInt(coords[1]), Integer.parseInt(coords[2]));
	                }catch (NumberFormatException | ArrayIndexOutOfBoundsException ignored) {}
				}else
					pos1 = p.getLocation();
			}
			else if(cmd.equalsIgnoreCase("//hpos1"))
				pos1 = p.getTargetBlock(null, 20).getLocation();
			else if(cmd.equalsIgnoreCase("//pos2"))
			{
				if(args.length == 1)
				{
					String[] coords = args[0].split(",");
					try{
	                    pos2 = new Location(p.getWorld(), Integer.parseInt(coords[0]),
	                            Integer.parseInt(coords[1]), Integer.parseInt(coords[2]));
	                }catch (NumberFormatException | ArrayIndexOutOfBoundsException ignored) {}
				}else
					pos2 = p.getLocation();
			}
			else if(cmd.equalsIgnoreCase("//hpos2"))
				pos2 = p.getTargetBlock(null, 20).getLocation();
			else return;
		}
	}
	
	/**
	 * Appends the box between pos1 and pos2 to the region file and adds it to the list in memory,
	 * so it takes effect without a reload.
	 */
	private void createWalls()
	{
		if(pos1 == null || pos2 == null)
			return;
		int maxX = 0;
		int maxY = 0;
		int maxZ = 0;
		int minX = 0;
		int minY = 0;
		int minZ = 0;
		// Each axis is normalized; for example, pos1 x=5 and pos2 x=-3 give maxX 5 and minX -3.
		if(pos1.getBlockX() > pos2.getBlockX())
		{
			maxX = pos1.getBlockX();
			minX = pos2.getBlockX();
		}
		else
		{
			maxX = pos2.getBlockX();
			minX = pos1.getBlockX();
		}
		if(pos1.getBlockY() > pos2.getBlockY())
		{
			maxY = pos1.getBlockY();
			minY = pos2.getBlockY();
		}
		else
		{
			maxY = pos2.getBlockY();
			minY = pos1.getBlockY();
		}
		if(pos1.getBlockZ() > pos2.getBlockZ())
		{
			maxZ = pos1.getBlockZ();
			minZ = pos2.getBlockZ();
		}
		else
		{
			maxZ = pos2.getBlockZ();
			minZ = pos1.getBlockZ();
		}
		String file = "";
		File contain = new File("./plugins/EvFolder/contain.txt");
		String line = null;
		try{
			// The whole file is read and rewritten with the new line appended; the extra "\n"
			// leaves a blank line that the loader skips. If the read fails, the failure is only
			// logged, but the region is still added in memory below.
			BufferedReader reader = new BufferedReader(new FileReader(contain));
			while((line = reader.readLine()) != null)
			{
				file += line + "\n";
			}
			reader.close();
			BufferedWriter writer = new BufferedWriter(new FileWriter(contain));
			writer.write(file + "\n" + pos1.getWorld().getName() + "," + maxX +
					"," + minX + "," + maxY + "," + minY + "," + maxZ
					+ "," + minZ);
			writer.flush();
			writer.close();
			
		}catch(IOException e)
		{
			getLogger().info(e.getMessage());
		}
		if(areas == null)
			areas = new ArrayList<Section>();
		areas.add(new Section(pos1.getWorld().getName(), maxX, minX, maxY, minY, maxZ, minZ));
		
	}
	
	//Block-breaking event
	@EventHandler
	public void onBlockBreak(BlockBreakEvent evt)
	{
		// Players in the exemption list bypass the check, but the ignore permission is not
		// consulted here.
		if(!outsideEdit && !exceptions.contains(","+evt.getPlayer().getName()+","))
			if(!isInsideWalls(evt.getBlock().getLocation()))
				evt.setCancelled(true);
	}
	
	//Block-placing event
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent evt)
	{
		if(!outsideEdit && !exceptions.contains(","+evt.getPlayer().getName()+","))
			if(!isInsideWalls(evt.getBlock().getLocation()))
				evt.setCancelled(true);
	}
	
	@EventHandler
	public void onShoot(ProjectileLaunchEvent evt)
	{
		// Only ender pearls are checked, using the launch position, and no exemption applies.
		if(!outsideEdit && evt.getEntityType() == EntityType.ENDER_PEARL)
		{
			if(!isInsideWalls(evt.getEntity().getLocation()))
				evt.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPistonPush(BlockPistonExtendEvent evt)
	{
		// A single pushed block outside the regions cancels the whole extension.
		if(!outsideEdit)
			for(Block b : evt.getBlocks())
				if(!isInsideWalls(b.getLocation()))
				{
					evt.setCancelled(true);
					return;
				}
	}
	
	@EventHandler
	public void onPistonPull(BlockPistonRetractEvent evt)
	{
		// Only the piston's own block position is checked.
		if(!outsideEdit)
			if(!isInsideWalls(evt.getBlock().getLocation()))
				evt.setCancelled(true);
	}
	
	/**
	 * True when both locations are in the same world and differ by fewer than 80 blocks on every
	 * axis; e.g. x=0 and x=79 pass, x=0 and x=80 fail.
	 */
	public boolean notFar(Location from, Location to)
	{
		int x1 = from.getBlockX();
		int y1 = from.getBlockY();
		int z1 = from.getBlockZ();
		int x2 = to.getBlockX();
		int y2 = to.getBlockY();
		int z2 = to.getBlockZ();
		if(Math.abs(x1-x2) < 80 && Math.abs(y1-y2) < 80 && Math.abs(z1-z2) < 80
				&& from.getWorld().getName().equals(to.getWorld().getName()))
			return true;
		return false;
	}
	
	public boolean isInsideWalls(Location loc)
	{
		// Regions in other worlds are skipped, so a location in a world with no region stays
		// allowed; otherwise it passes only if some region in its world contains it.
		boolean OK = true;
		//No regions loaded means nothing is restricted
		if(areas == null)
			return OK;
		for(Section section : areas)
		{
			if(!loc.getWorld().getName().equals(section.world))
				continue;
			if(section.contains(loc))
			{
				OK = true;
				break;
			}
			else OK = false;
		}
		return OK;
	}


	//Thread used for checking player boundaries
	
	private Thread wallsThread = new Thread()
	{
		@Override
		public void run()
		{
			if(areas == null || areas.isEmpty()) return;
			for(Player p : getServer().getOnlinePlayers())
			{
				// Players are skipped if they are in the exemption list or hold the ignore
				// permission.
				if(exceptions.contains(","+p.getName()+",") || p.hasPermission("evp.stayinside.ignore"))
					continue;
				if(isInsideWalls(p.getLocation()))
				{	
					// The old list is rebuilt without this player's entry, and the current block
					// position is then appended, e.g. ",alice:10-70--5,bob:1-64-2,".
					String[] prev = lastlocs.split(",");
					lastlocs = ",";
					for(int k = 1; k < prev.length; k++)
					{
						if(!prev[k].startsWith(p.getName()+":"))
							lastlocs += prev[k] + ",";
					}
					lastlocs += p.getName() + ":" + p.getLocation().getBlockX() + "-" +
												p.getLocation().getBlockY() + "-" +
												p.getLocation().getBlockZ() + ",";
				}
				else
				{
					// Looks up the position recorded the last time this player was seen inside; it
					// is empty if none was recorded.
					String[] prev = lastlocs.split(",");
					String thislastloc = "";
					for(int k = 1; k < prev.length; k++)
					{
						if(prev[k].startsWith(p.getName()+":"))
						{
							thislastloc = prev[k];
							break;
						}
					}
					// The warning is sent before any result is applied.
					p.sendMessage(warnMessage);
					if(dest.equalsIgnoreCase("kill"))
					{
						p.setHealth(0);
						p.setLastDamageCause(new EntityDamageEvent(p, EntityDamageEvent.DamageCause.VOID, 0.5));
					}			
					else if(dest.equalsIgnoreCase("kick"))
					{
						p.kickPlayer(warnMessage);
						if(!thislastloc.equals(""))
						{
							String coords = thislastloc.split(":")[1];
							// Splitting on a hyphen that follows a digit keeps minus signs, so
							// "10-70--5" gives 10, 70 and -5.
							int x = Integer.parseInt(coords.split("(?<=\\d)-")[0]);
							int y = Integer.parseInt(coords.split("(?<=\\d)-")[1]);
							int z = Integer.parseInt(coords.split("(?<=\\d)-")[2]);
							p.teleport(new Location(p.getWorld(), x, y, z));
						}
						else
							p.teleport(p.getWorld().getSpawnLocation());
					}	
					else if(dest.equalsIgnoreCase("pspawn"))
					{
						// Falls back to the world spawn when the player has no bed spawn.
						p.teleport(p.getBedSpawnLocation() != null ? p.getBedSpawnLocation() : p.getWorld().getSpawnLocation());
					}
					else if(dest.equalsIgnoreCase("spawn"))
					{
						BufferedReader reader = null;
						try {
							// Reads spawn.yml from the Essentials plugin folder; if the file is
							// missing, the player goes to the world spawn and no further teleport
							// follows.
							reader = new BufferedReader(new FileReader("./plugins/Essentials/spawn.yml"));
						} catch (FileNotFoundException e) {
							getLogger().info("Essentials Spawn not found-- Are you not running essentials?");
							p.teleport(p.getWorld().getSpawnLocation());
						}
						String file = "";
						String line = null;
						if(reader != null)
						{
							try {
								while((line = reader.readLine()) != null)
								{
									file = file + line.replace(" ", "").toLowerCase() + ",";
								}
								reader.close();
							} catch (IOException e) {
								getLogger().info(e.getStackTrace().toString());
							}
						}
						String[] lines = file.split(",");
						String worldname = "";
						// 8.234 marks a coordinate as not yet read; the player is teleported once
						// the world and all three coordinates have been found.
						double x = 8.234;
						double y = 8.234;
						double z = 8.234;
						for(int k = 0; k < lines.length; k++)
						{
							if(lines[k].startsWith("world:"))
								worldname = lines[k].split("world:")[1];
							else if(lines[k].startsWith("x:"))
								x = Double.parseDouble(lines[k].split("x:")[1]);
							else if(lines[k].startsWith("y:"))
								y = Double.parseDouble(lines[k].split("y:")[1]);
							else if(lines[k].startsWith("z:"))
								z = Double.parseDouble(lines[k].split("z:")[1]);
							if(!worldname.equals("") && x != 8.234 && y != 8.234 && z != 8.234)
							{
								p.teleport(new Location(getServer().getWorld(worldname), x, y, z));
							}
						}
					}
					else if(dest.equalsIgnoreCase("mvspawn"))
					{
						p.teleport(p.getWorld().getSpawnLocation());
					}
					else if(dest.startsWith("tempban"))
					{
						p.teleport(p.getWorld().getSpawnLocation());
						// The console runs "tempban <name> <value>", where the value is the text
						// after the colon, e.g. "tempban:60" gives "tempban bob 60".
						getServer().dispatchCommand(getServer().getConsoleSender(),"tempban " +
												p.getName() + " " + dest.split(":")[1]);
					}
					else if(dest.equalsIgnoreCase("retrace"))
					{
						if(!thislastloc.equals(""))
						{
							String coords = thislastloc.split(":")[1];
							int x = Integer.parseInt(coords.split("(?<=\\d)-")[0]);
							int y = Integer.parseInt(coords.split("(?<=\\d)-")[1]);
							int z = Integer.parseInt(coords.split("(?<=\\d)-")[2]);
							p.teleport(new Location(p.getWorld(), x, y, z));
						}
						else
							p.teleport(p.getWorld().getSpawnLocation());
					}
					else if(dest.startsWith("damage"))
					{
						try {
							// "damage:[3]" subtracts 3 health, never going below 0, and a value
							// that is not a number subtracts 1.
							p.setHealth(Math.max(0, p.getHealth()-Integer.parseInt( dest.split(":")[1].replace("[", "").replace("]", "").replace(" ", ""))));				
						} catch (NumberFormatException e) {
							p.setHealth(Math.max(0, p.getHealth()-1));
						}
					}
					else if(dest.startsWith("tp"))
					{
						// "tp:[world,1,64,2]" becomes the world name and x, y, z; a bad number or
						// a null reference sends the player to the world spawn instead.
						String[] info = dest.replace("tp:", "").replace("[", "").replace("]","").split(",");
						try{
							double X = Double.parseDouble(info[1]);
							double Y = Double.parseDouble(info[2]);
							double Z = Double.parseDouble(info[3]);
							p.teleport(new Location(getServer().getWorld(info[0]), X, Y, Z));
						}catch(NumberFormatException e)
						{
							getLogger().info("[SEVERE] Could not parse the teleport location:");
							getLogger().info("[SEVERE] Check you config to make sure you didn't make a type-o");
							p.teleport(p.getWorld().getSpawnLocation());
						}catch(NullPointerException e)
						{
							getLogger().info("[SEVERE] World not found, unable to teleport!!");
							getLogger().info("[SEVERE] Check you StayInside config");
							p.teleport(p.getWorld().getSpawnLocation());
						}
					}
					else
					{
						// Any dest that matches none of the cases above ends here.
						p.teleport(p.getWorld().getSpawnLocation());
						getLogger().info("Defaulting to teleporting player to spawn");
					}
					
				}
			}
		}
	};	
	
	//Activate checking on a frequent basis
	
	public void guardWalls()
	{
		// The first check runs after 1200 ticks (60 seconds at 20 ticks per second) and then every
		// period*20 ticks, e.g. 200 ticks for a period of 10.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, wallsThread, 1200, period*20);
		getLogger().info("Walls Thread Enabled!");
	}
	
}
