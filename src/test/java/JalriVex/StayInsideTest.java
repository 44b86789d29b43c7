/*
 * Drives the StayInside plug-in through the stub Server. Each test calls start, which empties
 * plugins/EvFolder, optionally writes contain.txt and the walls config, loads the plug-in and
 * joins Steve at spawn 0,64,0. The test then acts by chat commands, fired events and scheduler
 * ticks, and checks messages, positions, health and files. start must run before at, block and
 * cancelled, which use the world and server it sets, and calling it again begins afresh. Region
 * rows read world,maxX,minX,maxY,minY,maxZ,minZ.
 */
package JalriVex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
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
import org.junit.jupiter.api.Test;

//Runs in target/server: the stand-in server loads the plug-in from its plugin.yml
class StayInsideTest
{
	/**
	 * Walls of x 0..10, y 0..100 and z 0..10 in world, with both ends of each axis inclusive.
	 */
	static final String REGION = "world,10,0,100,0,10,0";
	static final Path FOLDER = Path.of("plugins/EvFolder");
	Server server;
	StayInside plugin;
	World world;
	Player steve;

	//Starts a server on an empty EvFolder that holds the given files (none for null)
	void start(String regions, String config) throws Exception
	{
		// listFiles gives null while the folder is missing, which the loop condition turns into no
		// deletions.
		File[] files = FOLDER.toFile().listFiles();
		for(int i = 0; files != null && i < files.length; i++)
			files[i].delete();
		server = new Server();
		// Null regions write neither file, so the plug-in makes its defaults; otherwise config
		// must not be null, as Files.writeString throws on null text.
		if(regions != null)
		{
			Files.createDirectories(FOLDER);
			Files.writeString(FOLDER.resolve("contain.txt"), regions);
			Files.writeString(FOLDER.resolve("walls config.txt"), config);
		}
		// The cast holds only while plugin.yml names StayInside as main.
		plugin = (StayInside) server.load(getClass().getClassLoader());
		world = server.getWorld("world");
		steve = server.join("Steve");
	}

	Location at(double x, double y, double z)
	{
		return new Location(world, x, y, z);
	}

	Block block(int x, int y, int z)
	{
		return new Block(at(x, y, z));
	}

	boolean cancelled(Event event)
	{
		return server.getPluginManager().callEvent(event).isCancelled();
	}

	//What the stand-in server prints while the action runs
	String printed(Runnable action)
	{
		// The finally block puts System.out back even when the action throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			action.run();
		}
		finally
		{
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	void firstStartCreatesBothFiles() throws Exception
	{
		start(null, null);
		assertTrue(Files.readString(FOLDER.resolve("contain.txt")).isEmpty());
		String config = Files.readString(FOLDER.resolve("walls config.txt"));
		assertTrue(config.startsWith("//Possible settings:"));
		assertTrue(config.contains("Escape result: mv spawn\nPeriod: 10\nDisable outside build: true"));
	}

	@Test
	void checkRunsAfterAMinuteThenEveryPeriodHeldBetween3And600() throws Exception
	{
		// Each pair is the Period text and the ticks expected between checks: 1 rises to 3 and
		// 9999 falls to 600, giving 3 × 20 = 60 and 600 × 20 = 12000 ticks, and unreadable text
		// gives 300.
		String[][] cases = {{"abc", "300"}, {"1", "60"}, {"9999", "12000"}};
		for(String[] c : cases)
		{
			start("# regions\n" + REGION, "Escape result: retrace\nPeriod: " + c[0] + "\nOut-of-bounds message: Stay in");
			steve.teleport(at(50, 64, 50));
			// The first check comes at tick 1200, so nothing has happened after 1199 ticks.
			server.getScheduler().tick(1199);
			assertTrue(steve.messages.isEmpty());
			server.getScheduler().tick(1);
			assertEquals(List.of("stayin"), steve.messages);
			steve.teleport(at(50, 64, 50));
			server.getScheduler().tick(Integer.parseInt(c[1]) - 1);
			assertEquals(1, steve.messages.size(), c[0]);
			server.getScheduler().tick(1);
			assertEquals(2, steve.messages.size(), c[0]);
		}
	}

	@Test
	void escapeTogglesTheWallsForAPlayerAndIsRefusedFromTheConsole() throws Exception
	{
		start(REGION, "Escape result: mv spawn");
		Player alex = server.join("Alex");
		steve.teleport(at(50, 64, 50));
		server.chat(alex, "/escape steve");
		assertEquals(List.of("You can now evade Walls."), steve.messages);
		server.getScheduler().tick(1200);
		assertEquals(50, steve.getLocation().getBlockX());
		server.chat(steve, "/escape");
		assertEquals("Walls will now restrain you.", steve.messages.get(1));

		// The refusal is expected to be followed by the usage line, which Server sends when
		// onCommand returns false.
		String printed = printed(() -> server.dispatchCommand(server.getConsoleSender(), "escape Steve"));
		assertTrue(printed.contains("This command can only be used by in-game players\n/escape [player]"));
		assertEquals(2, steve.messages.size());
	}

	@Test
	void cornersByFeetCoordinatesAndSightMakeARegion() throws Exception
	{
		start(REGION, "Escape result: mv spawn");
		Player builder = server.join("Builder", "evp.stayinside.claim");
		builder.teleport(at(-5.5, 70, -3));
		server.chat(builder, "//pos1");
		server.chat(builder, "//pos2 30,60,40");
		server.chat(builder, "/restrict");
		assertEquals("§aWalls Placed!", builder.messages.get(2));
		// Feet at -5.5,70,-3 floor to -6,70,-3; with 30,60,40, each axis stores the larger value
		// then the smaller: x 30,-6, y 70,60, z 40,-3.
		assertTrue(Files.readString(FOLDER.resolve("contain.txt")).endsWith("\nworld,30,-6,70,60,40,-3"));
		assertTrue(plugin.isInsideWalls(at(20, 65, 30)));

		world.setSolid(23, 65, 0);
		world.setSolid(20, 66, -15);
		// Yaw -90 faces +x: from eye height 64 + 1.62 = 65.62 and x 20.5, the ray meets the solid
		// block 23,65,0 after 2.5 blocks.
		builder.teleport(new Location(world, 20.5, 64, 0.5, -90, 0));
		server.chat(builder, "//hpos1");
		// Yaw 180 faces -z, and pitch -2 climbs about 0.035 per block: about 14.5 blocks on, y is
		// near 66.1, meeting the solid block 20,66,-15.
		builder.teleport(new Location(world, 20.5, 64, 0.5, 180, -2));
		server.chat(builder, "//hpos2");
		server.chat(builder, "/restrict");
		assertTrue(Files.readString(FOLDER.resolve("contain.txt")).endsWith("\nworld,23,20,66,65,0,-15"));
	}

	@Test
	void restrictNeedsBothCornersInOneWorldSetWithClaimPermission() throws Exception
	{
		start(REGION, "Escape result: mv spawn");
		server.chat(steve, "//pos1");
		server.chat(steve, "//pos2 1,2,3");
		server.chat(steve, "/restrict");
		assertEquals("§cYou need to set a //pos1 and //pos2 first.", steve.messages.get(2));
		Player builder = server.join("Builder", "evp.stayinside.claim");
		server.chat(builder, "//pos1");
		server.addWorld("nether", 0, 64, 0);
		builder.teleport(new Location(server.getWorld("nether"), 5, 64, 5));
		server.chat(builder, "//pos2");
		server.chat(builder, "/restrict");
		assertEquals("§cThe two positions need to be in the same world!\n(//pos1 //pos2)", builder.messages.get(2));
		assertEquals(REGION, Files.readString(FOLDER.resolve("contain.txt")));
	}

	@Test
	void blocksAreKeptOutsideTheWallsUnlessEscapedOrOutsideBuildIsOn() throws Exception
	{
		start(REGION, "Disable outside build: true");
		assertTrue(cancelled(new BlockBreakEvent(block(20, 64, 5), steve)));
		assertTrue(cancelled(new BlockPlaceEvent(block(20, 64, 5), steve)));
		// Points on the max and min corners count as inside.
		assertFalse(cancelled(new BlockBreakEvent(block(10, 64, 10), steve)));
		assertFalse(cancelled(new BlockPlaceEvent(block(0, 64, 0), steve)));
		server.chat(steve, "/escape");
		assertFalse(cancelled(new BlockBreakEvent(block(20, 64, 5), steve)));
		assertFalse(cancelled(new BlockPlaceEvent(block(20, 64, 5), steve)));

		start(REGION, "Disable outside build: false");
		assertFalse(cancelled(new BlockBreakEvent(block(20, 64, 5), steve)));
		assertFalse(cancelled(new BlockPlaceEvent(block(20, 64, 5), steve)));
	}

	@Test
	void pearlsAndPistonsStayInside() throws Exception
	{
		start(REGION, "Disable outside build: true");
		// Only ender pearls launched outside are cancelled.
		assertTrue(cancelled(new ProjectileLaunchEvent(new Entity(EntityType.ENDER_PEARL, at(20, 64, 5)))));
		assertFalse(cancelled(new ProjectileLaunchEvent(new Entity(EntityType.ENDER_PEARL, at(5, 64, 5)))));
		assertFalse(cancelled(new ProjectileLaunchEvent(new Entity(EntityType.ARROW, at(20, 64, 5)))));
		// One pushed block outside, at x 11, is enough to cancel the push.
		assertTrue(cancelled(new BlockPistonExtendEvent(List.of(block(9, 64, 5), block(11, 64, 5)))));
		assertFalse(cancelled(new BlockPistonExtendEvent(List.of(block(9, 64, 5), block(10, 64, 5)))));
		// A retract is judged by the piston's own block.
		assertTrue(cancelled(new BlockPistonRetractEvent(block(11, 64, 5))));
		assertFalse(cancelled(new BlockPistonRetractEvent(block(10, 64, 5))));
	}

	//Starts with the given Escape result and lets the first check find Steve outside
	Player checkedOutside(String result) throws Exception
	{
		// Each call builds a fresh server, so the returned Steve is a new player; the bed at
		// 7,65,8 lies inside REGION.
		start(REGION, "Escape result: " + result);
		steve.setBedSpawnLocation(at(7, 65, 8));
		steve.teleport(at(50, 64, 50));
		server.getScheduler().tick(1200);
		return steve;
	}

	String block(Player player)
	{
		Location at = player.getLocation();
		return at.getWorld().getName() + " " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ();
	}

	@Test
	void checkWarnsAndAppliesTheEscapeResult() throws Exception
	{
		assertEquals("world 0 64 0", block(checkedOutside("mv spawn")));
		assertEquals("§8[§6StayInside§8]§f Don't you be naughty now sonny", steve.messages.get(0));
		assertEquals("world 7 65 8", block(checkedOutside("p spawn")));
		// Without a bed spawn, p spawn is expected to fall back to the world spawn at the next
		// check, which comes within 200 ticks when no Period is set.
		steve.setBedSpawnLocation(null);
		steve.teleport(at(50, 64, 50));
		server.getScheduler().tick(200);
		assertEquals("world 0 64 0", block(steve));
		assertEquals(0, checkedOutside("kill").getHealth());
		assertEquals("world 0 64 0", block(checkedOutside("kick")));
		assertFalse(server.getOnlinePlayers().contains(steve));
		assertEquals("world 0 64 0", block(checkedOutside("nowhere")));
		// damage:[4] takes 20 to 16; damage:[30] must stop at 0, as setHealth rejects values below
		// 0.
		assertEquals(16, checkedOutside("damage:[4]").getHealth());
		assertEquals(0, checkedOutside("damage:[30]").getHealth());
		// World finds world because Server looks names up in lower case; tp to mars, which is not
		// loaded, is expected to fall back to the spawn.
		assertEquals("world 10 64 10", block(checkedOutside("tp:[World,10,64,10]")));
		assertEquals("world 0 64 0", block(checkedOutside("tp:[mars,10,64,10]")));

		// start does not remove this file, so it remains after this test; 5.5,70,-2 floors to
		// 5,70,-2.
		Files.createDirectories(Path.of("plugins/Essentials"));
		Files.writeString(Path.of("plugins/Essentials/spawn.yml"), "spawns:\n  default:\n    world: world\n    x: 5.5\n    y: 70\n    z: -2\n");
		assertEquals("world 5 70 -2", block(checkedOutside("spawn")));

		start(REGION, "Escape result: tempban:60");
		steve.teleport(at(50, 64, 50));
		// dispatchCommand prints each console command, so this shows the console ran tempban with
		// the name and 60.
		assertTrue(printed(() -> server.getScheduler().tick(1200)).contains("Console runs: tempban Steve 60"));
	}

	@Test
	void checkSendsBackToTheLastBlockInsideForEachPlayer() throws Exception
	{
		// The second row walls x -9..0, y -9..100 and z -9..0, which holds Alex at -4,-5,-6.
		start(REGION + "\nworld,0,-9,100,-9,0,-9", "Escape result: retrace");
		Player alex = server.join("Alex");
		steve.teleport(at(2.5, 64, 3.5));
		alex.teleport(at(-4, -5, -6));
		// This check records each player's block; the check at tick 1400 returns each player to
		// his own, with Steve's 2.5,64,3.5 flooring to 2,64,3.
		server.getScheduler().tick(1200);
		steve.teleport(at(50, 64, 50));
		alex.teleport(at(-50, 64, 50));
		server.getScheduler().tick(200);
		assertEquals("world 2 64 3", block(steve));
		assertEquals("world -4 -5 -6", block(alex));
	}

	@Test
	void checkLeavesPlayersWithIgnorePermissionAlone() throws Exception
	{
		start(REGION, "Escape result: mv spawn");
		Player guard = server.join("Guard", "evp.stayinside.ignore");
		guard.teleport(at(50, 64, 50));
		server.getScheduler().tick(1200);
		assertEquals("world 50 64 50", block(guard));
		assertTrue(guard.messages.isEmpty());
	}

	@Test
	void insideWallsAndNotFar() throws Exception
	{
		start(null, null);
		assertTrue(plugin.isInsideWalls(at(500, 64, 500)));
		// Two valid regions follow, then a short row and a non-number row that must be skipped
		// without failing the load.
		start(REGION + "\nworld,30,20,100,0,30,20\nbad,row\nworld,x,1,1,1,1,1", "Period: 10");
		server.addWorld("nether", 0, 64, 0);
		assertTrue(plugin.isInsideWalls(at(0, 0, 10)));
		assertTrue(plugin.isInsideWalls(at(10.9, 100.5, 0)));
		assertTrue(plugin.isInsideWalls(at(25, 50, 25)));
		// x 15 lies between the two regions, and x -0.5 floors to -1, below minX.
		assertFalse(plugin.isInsideWalls(at(15, 50, 5)));
		assertFalse(plugin.isInsideWalls(at(-0.5, 50, 5)));
		// nether has no rows, so it is unrestricted.
		assertTrue(plugin.isInsideWalls(new Location(server.getWorld("nether"), 500, 64, 500)));

		// Offsets up to 79.9 per axis count as near, 80 on one axis does not, and neither does
		// another world.
		assertTrue(plugin.notFar(at(0, 0, 0), at(79, -79, 79.9)));
		assertFalse(plugin.notFar(at(0, 0, 0), at(0, 80, 0)));
		assertFalse(plugin.notFar(at(0, 0, 0), new Location(server.getWorld("nether"), 0, 0, 0)));
	}
}
