// Stand-in server run: three casts and clicks, and what came of each.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Example{

	private static Server server = new Server();

	public static void main(String[] args) throws Exception{
		server.enablePlugin();
		World world = new World("world");
		Player player = new Player(new Location(world, 0, 64, 0), false, "fta.*");
		ItemStack[] inventory = player.getInventory().getContents();
		Block stone = new Location(world, 5, 63, 0).getBlock();
		stone.setTypeId(1);
		new Location(world, 10, 69, 0).getBlock().setTypeId(3);
		Item item = world.dropItem(new Location(world, -3, 64, 3), new ItemStack(264));

		cast(player, new Location(world, 5.5, 64, 0.5), Action.RIGHT_CLICK_AIR);
		System.out.println("Mined: slot 0 holds " + inventory[0].getTypeId() + ", the block is " + stone.getTypeId());
		cast(player, new Location(world, 10.5, 70, 0.5), Action.LEFT_CLICK_AIR);
		System.out.println("Jump to a block 5 up, 10 along x: speed " + player.getVelocity());
		server.tick(6);
		System.out.println("6 ticks (300 ms) later: speed " + player.getVelocity());
		cast(player, new Location(world, -3.5, 64, 3.5), Action.LEFT_CLICK_AIR);
		System.out.println("Grabbed: slot 1 holds " + inventory[1].getTypeId() + ", the item is gone: " + item.isDead());
		server.disablePlugin();
	}

	// The rod is cast, the hook lands, and the player clicks.
	private static void cast(Player player, Location hook, Action click) throws Exception{
		server.callEvent(new PlayerFishEvent(player, null, PlayerFishEvent.State.FISHING));
		server.callEvent(new ProjectileHitEvent(new Projectile(hook, player)));
		server.callEvent(new PlayerInteractEvent(player, click));
	}
}
