/*
 * Drives the plug-in through the stub server. Before each test the config file is deleted, the
 * pelrotix logger is filtered into log, and a fresh server enables the plug-in. Helpers place
 * blocks and items and fire the fishing, hook-landing and click events, always casting before
 * clicking. They then read back block ids, inventory slots and velocities. enable also stands up a
 * local HTTP proxy, so the update check reads a chosen page or finds nothing listening.
 */
package org.pelrotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class MainTest{

	private static final File CONFIG = new File("plugins/pelrotix/config.properties");
	private static final Logger LOGGER = Logger.getLogger("pelrotix");

	private Server server;
	private World world = new World("world");
	private List<String> log = new ArrayList<String>();

	@Before
	public void start() throws Exception{
		CONFIG.delete();
		// log.add always returns true on an ArrayList, so every message is recorded and still
		// logged.
		LOGGER.setFilter(record -> log.add(record.getMessage()));
		enable(null);
	}

	@Test
	public void enableWritesTheDefaultsAndDisableSavesThem() throws Exception{
		// The file was deleted before enable, so it now holds the defaults that load wrote out.
		String config = new String(Files.readAllBytes(CONFIG.toPath()));
		assertTrue(config.contains("strength=3") && config.contains("check-updates=true") && config.contains("world=true"));
		// Deleted again, so its return can only come from the save done on disable.
		CONFIG.delete();
		server.disablePlugin();
		assertTrue(CONFIG.exists());
		assertTrue(log.contains("has been disabled"));
	}

	@Test
	public void updateCheckComparesTheLatestBuildOrEndsWhenThePageCantBeReached() throws Exception{
		// With no page answering, the log holds only the start and enable messages and no update
		// verdict.
		assertEquals("[Checking for Updates ... , has been enabled]", "" + log);
		// log keeps growing across enables, so each later check only asks that the new message is
		// present.
		enable("<p>Latest build : 2.1.0</p>");
		assertTrue(log.contains("A new update is available : v2.1.0"));
		enable("<p>Latest build : 2.0.2</p>");
		assertTrue(log.contains("You're running latest build available."));
	}

	@Test
	public void worldTheConfigDoesNotNameIsOff() throws Exception{
		// Set before player(), since at() builds every location in this field's world; the mine
		// then leaves stone id 1 and the inventory empty.
		world = new World("nether");
		Player player = player("fta.*");
		assertEquals(1, mine(player, 1));
		assertEquals(0, player.getInventory().firstEmpty());
	}

	@Test
	public void leftClickGrabsTheItemBesideTheHook() throws Exception{
		Item item = world.dropItem(at(3, 64, 0), new ItemStack(264));
		Player player = player("fta.item");
		cast(player, 3.5, 64, 0.5);
		click(player, Action.LEFT_CLICK_AIR);
		assertEquals(264, first(player));
		assertTrue(item.isDead());
		// picked up or gone before the click
		item = world.dropItem(at(3, 64, 0), new ItemStack(3));
		cast(player, 3.5, 64, 0.5);
		// Removed after the cast, so the click finds nothing and slot 1 stays free.
		item.remove();
		click(player, Action.LEFT_CLICK_AIR);
		assertEquals(1, player.getInventory().firstEmpty());
	}

	@Test
	public void leftClickLiftsThenPushesTowardTheBlock() throws Exception{
		// The block sits 10 along x and 5 along z from the player, one under the hook.
		block(10, 69, 5, 3);
		Player player = player("fta.block.jump");
		cast(player, 10.5, 70, 5.5);
		click(player, Action.LEFT_CLICK_BLOCK);
		server.tick(5);
		// After five ticks only the upward lift is set; the push falls due on the sixth.
		assertEquals("0.0,2.0,0.0", player.getVelocity().toString());
		server.tick(1);
		// 4 to 2 keeps the 10 to 5 ratio of the block's x and z offsets, and the lift is gone.
		assertEquals("4.0,0.0,2.0", player.getVelocity().toString());
	}

	@Test
	public void rightClickMinesTheHookedBlock() throws Exception{
		Player player = player("fta.block.mine");
		// 0 means the block turned to air, and its id 1 went into slot 0.
		assertEquals(0, mine(player, 1));
		assertEquals(1, first(player));
	}

	@Test
	public void eachJobNeedsItsNodeTheWildcardOrOp() throws Exception{
		assertEquals(1, mine(player("fta.block.jump", "fta.item"), 1));
		assertEquals(0, mine(new Player(at(0, 64, 0), true), 1));
		Player player = player("fta.block.mine");
		Item item = world.dropItem(at(1, 64, 0), new ItemStack(264));
		Block stone = block(1, 63, 0, 1);
		cast(player, 1.5, 64, 0.5);
		click(player, Action.LEFT_CLICK_AIR);
		// the left click dropped the target
		click(player, Action.RIGHT_CLICK_AIR);
		// Without fta.item the left click grabs nothing, and without fta.block.jump it sets no
		// velocity; the right click then has no target, so the stone stays.
		assertTrue(world.getEntities().contains(item));
		assertEquals("0.0,0.0,0.0", player.getVelocity().toString());
		assertEquals(1, stone.getTypeId());
	}

	@Test
	public void strengthComesFromTheConfigThenTheNodes() throws Exception{
		// Written before the new enable, so load reads strength 5 over the default 3.
		Files.write(CONFIG.toPath(), "strength=5\n".getBytes());
		enable(null);
		// 5: the diamond pickaxe
		assertEquals(0, mine(player("fta.block.mine"), 49));
		assertEquals(0, mine(player("fta.block.mine", "fta.strength.6"), 49));
		assertEquals(1, mine(player("fta.block.mine", "fta.strength.0"), 1));
		// the lowest node decides the block drop, the highest the pickaxe
		assertEquals(1, mine(player("fta.block.mine", "fta.strength.5", "fta.strength.6"), 1));
		assertEquals(0, mine(player("fta.block.mine", "fta.strength.1", "fta.strength.5"), 49));
	}

	@Test
	public void fullInventoryDropsAtThePlayersFeet() throws Exception{
		Player player = player("fta.*");
		// Fills all 36 slots, so nothing mined or grabbed below fits.
		for(int i = 0; i < 36; i++) player.getInventory().addItem(new ItemStack(3));
		mine(player, 1);
		world.dropItem(at(3, 64, 0), new ItemStack(264));
		cast(player, 3.5, 64, 0.5);
		click(player, Action.LEFT_CLICK_AIR);
		// The mined block and the grabbed item both land exactly at the player's position.
		assertEquals(2, player.getNearbyEntities(0, 0, 0).size());
	}

	@Test
	public void noJumpOntoAnImmovableBlockOrOneTurnedToAir() throws Exception{
		Player player = player("fta.*");
		block(10, 69, 0, 7);
		cast(player, 10.5, 70, 0.5);
		click(player, Action.LEFT_CLICK_AIR);
		// the left click dropped the target
		click(player, Action.RIGHT_CLICK_AIR);
		assertEquals(0, player.getInventory().firstEmpty());
		Block stone = block(5, 69, 0, 1);
		cast(player, 5.5, 70, 0.5);
		// Turned to air after the hook landed, so the left click finds no block to jump to.
		stone.setTypeId(0);
		click(player, Action.LEFT_CLICK_AIR);
		assertEquals("0.0,0.0,0.0", player.getVelocity().toString());
	}

	@Test
	public void hookOnWaterOrAirTargetsNothing() throws Exception{
		Player player = player("fta.*", "fta.strength.6");
		// The stub counts id 9 as a liquid, so the hook targets nothing and the block stays, even
		// with strength 6.
		assertEquals(9, mine(player, 9));
		mine(player, 0);
		assertEquals(0, player.getInventory().firstEmpty());
	}

	@Test
	public void otherFishStatesClearTheTargetAndCaughtItemsCanBeGrabbed() throws Exception{
		Player player = player("fta.*");
		Block stone = block(1, 63, 0, 1);
		cast(player, 1.5, 64, 0.5);
		// a new cast, over air
		cast(player, 1.5, 70, 0.5);
		click(player, Action.RIGHT_CLICK_AIR);
		assertEquals(1, stone.getTypeId());
		Item item = world.dropItem(at(20, 64, 0), new ItemStack(264));
		// The caught item lies 20 blocks away, yet the left click still grabs it.
		server.callEvent(new PlayerFishEvent(player, item, PlayerFishEvent.State.CAUGHT_ENTITY));
		click(player, Action.LEFT_CLICK_AIR);
		assertEquals(264, first(player));
	}

	// A new server enables the plug-in; null: no project page answers.
	private void enable(String page) throws Exception{
		server = new Server();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			// Only reached with a non-null page, because a null page stops the server before any
			// request.
			exchange.getResponseBody().write(page.getBytes());
			exchange.close();
		});
		http.start();
		// Makes this local server the JVM's proxy for plain HTTP URL connections, whatever host
		// they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + http.getAddress().getPort());
		if(page == null) http.stop(0);
		server.enablePlugin();
		// Stopped only after enablePlugin returns, so the check made during enable can still reach
		// it.
		http.stop(0);
	}

	private Location at(double x, double y, double z){
		return new Location(world, x, y, z);
	}

	private Player player(String... nodes){
		return new Player(at(0, 64, 0), false, nodes);
	}

	private Block block(int x, int y, int z, int id){
		Block block = at(x, y, z).getBlock();
		block.setTypeId(id);
		return block;
	}

	// The rod is cast and the hook lands at x, y, z.
	private void cast(Player player, double x, double y, double z) throws Exception{
		server.callEvent(new PlayerFishEvent(player, null, PlayerFishEvent.State.FISHING));
		server.callEvent(new ProjectileHitEvent(new Projectile(at(x, y, z), player)));
	}

	private void click(Player player, Action action) throws Exception{
		server.callEvent(new PlayerInteractEvent(player, action));
	}

	// Mines a block of this id and returns its id after.
	private int mine(Player player, int id) throws Exception{
		Block block = block(1, 63, 0, id);
		cast(player, 1.5, 64, 0.5);
		click(player, Action.RIGHT_CLICK_AIR);
		return block.getTypeId();
	}

	private int first(Player player){
		return player.getInventory().getContents()[0].getTypeId();
	}
}
