/*
 * Tracks, for each player, one pending fishing-hook target and acts on it when the player clicks.
 * A target is either a solid block the hook landed on or an entity or dropped item it caught, kept
 * in two pairs of index-aligned lists. player_fish and projectile_hit record targets, and
 * player_interact uses them: left click pulls the player toward the block or takes the item, and
 * right click breaks the block into the inventory. Every handler first returns when the player's
 * world is not enabled.
 */
package org.pelrotix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.PistonMoveReaction;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class FishListener implements Listener{

	/**
	 * Used for the world checks, the strength lookups and scheduling the delayed pull.
	 */
	private Main plugin;

	/**
	 * players_in_ground[i] pairs with groundLoc[i]; the two are added together in projectile_hit
	 * and removed together in remove.
	 */
	private ArrayList<Player> players_in_ground = new ArrayList<Player>();
	private ArrayList<Location> groundLoc = new ArrayList<Location>();

	/**
	 * players_in_entity[i] pairs with entities[i] in the same way.
	 */
	private ArrayList<Player> players_in_entity = new ArrayList<Player>();
	private ArrayList<Entity> entities = new ArrayList<Entity>();

	public FishListener(Main instance){
		plugin = instance;
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void player_fish(PlayerFishEvent event){
		if(!plugin.isWorldEnabled(event.getPlayer().getWorld())) return;
		PlayerFishEvent.State fishState = event.getState();
		Player player = event.getPlayer();

		// Any fish event state clears the player's previous target, so only the newest cast can be
		// used.
		remove(player);

		// Only a caught entity is recorded here; block and item targets come from projectile_hit.
		if(fishState == PlayerFishEvent.State.CAUGHT_ENTITY){
			players_in_entity.add(player);
			entities.add(event.getCaught());
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void projectile_hit(ProjectileHitEvent event){
		if(!plugin.isWorldEnabled(event.getEntity().getWorld())) return;

		if(event.getEntityType() != EntityType.FISHING_HOOK)
			return;

		Projectile proj = event.getEntity();

		Player player = (Player)proj.getShooter();

		// Searches a box extending one block in each direction around the hook.
		List<Entity> entities = event.getEntity().getNearbyEntities(1, 1, 1);
		Iterator<Entity> i = entities.iterator();

		Entity ent;

		while(i.hasNext()){ //the first grabbable item wins
			ent = i.next();
			// The first dropped item becomes the target only with grab permission, and the return
			// skips the block check.
			if((ent.getType() == EntityType.DROPPED_ITEM) && (Main.canGrabItem(player))) {
				players_in_entity.add(player);
				this.entities.add(ent);
				return;
			}

		}

		// A block is recorded only if the player may either jump or mine.
		if(!(Main.canBlockJump(player) || Main.canBlockMine(player))) return;

		// The block one below the hook's position, which is the one the hook rests on.
		Location loc = proj.getLocation().add(0, -1, 0);
		if(!loc.getBlock().isEmpty() && !loc.getBlock().isLiquid()) { //allow only solid
			players_in_ground.add(player);
			groundLoc.add(loc);
		}

	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void player_interact(PlayerInteractEvent event){
		/*
		 * Left click means jump.
		 * Right click means mine.
		 * 
		 */
		if(!plugin.isWorldEnabled(event.getPlayer().getWorld())) return;

		Player player = event.getPlayer();

		if((event.getAction() == Action.LEFT_CLICK_AIR) || (event.getAction() == Action.LEFT_CLICK_BLOCK)){

			if(players_in_ground.contains(player) && Main.canBlockJump(player)){
				Block block = player.getWorld().getBlockAt(groundLoc.get(players_in_ground.indexOf(player)));
				// If the target is now air, liquid or immovable by pistons, the target is dropped
				// and the player is not moved.
				if (block.isEmpty() || block.isLiquid() || block.getPistonMoveReaction() == PistonMoveReaction.BLOCK) {
					remove(player);
					return;
				}
				Location loc = block.getLocation();
				
				// The lift is 40% of the height difference; for a block at y=70 and a player at
				// y=60, the velocity is (70-60)/2.5 = 4 upward.
				final Vector vector = new Vector(0, (loc.getY() - player.getLocation().getY())/2.5, 0);
				// The horizontal pull is computed now from the player's starting position but
				// applied only after the delay.
				final Vector after = new Vector((loc.getX() - player.getLocation().getX())/2.5, 0, (loc.getZ() - player.getLocation().getZ())/2.5);
				player.setVelocity(vector);
				// pull up first, then toward the block after a short delay
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						setVel(player, after);
					}
				}, 6); // 6 server ticks: 300 ms
				
				remove(player);
			}else if(players_in_entity.contains(player)){
				Entity entity = entities.get(players_in_entity.indexOf(player));
				if(entity.getType() == EntityType.DROPPED_ITEM && !entity.isDead() && Main.canGrabItem(player)){
					ItemStack is = ((Item)entity).getItemStack();
					if(player.getInventory().firstEmpty() != -1){ //Inventory is not full.
						player.getInventory().addItem(is);
					}else{ //its full so drop it.
						player.getWorld().dropItem(player.getLocation(), is);
					}
					remove(player);
					// The item entity is removed after its stack has gone to the inventory or been
					// dropped at the player's feet.
					entity.remove();
				}

			}
			// Every left click clears the target, even when nothing was done with it.
			remove(player);
		}else if((event.getAction() == Action.RIGHT_CLICK_AIR) || (event.getAction() == Action.RIGHT_CLICK_BLOCK)){
			if(players_in_ground.contains(player) && Main.canBlockMine(player)){
				Block block = player.getWorld().getBlockAt(groundLoc.get(players_in_ground.indexOf(player)));
				// True gives the block itself; false gives the block's normal drops for the
				// strength-based tool.
				boolean blockDrop = plugin.getBlockDrop(player);
				if(!blockDrop){
					Collection<ItemStack> dropsOf = block.getDrops(plugin.getTool(player));
					// If the tool yields no drops, the block stays in place and only the target is
					// cleared.
					if(dropsOf.isEmpty()){
						remove(player);
						return;
					}
					Iterator<ItemStack> j = dropsOf.iterator();
					while(j.hasNext()){
						ItemStack item = j.next();
						// firstEmpty only tests for a free slot; addItem may still stack onto
						// existing items.
						if(player.getInventory().firstEmpty() != -1){
							player.getInventory().addItem(item);
						}else{
							player.getWorld().dropItem(player.getLocation(), item);
						}
					}
				}else{
					ItemStack item = new ItemStack(block.getTypeId());
					if(player.getInventory().firstEmpty() != -1){
						player.getInventory().addItem(item);
					}else{
						player.getWorld().dropItem(player.getLocation(), item);
					}
				}
				// Type id 0 is air, so the block is removed whichever drop mode was used.
				block.setTypeId(0);
				remove(player);
			}
		}	
	}

	/**
	 * Reads each index before removing the player, so the paired list loses the matching entry.
	 */
	private void remove(Player player){
		if(players_in_ground.contains(player)){
			int index = players_in_ground.indexOf(player);
			groundLoc.remove(index);
			players_in_ground.remove(player);
		}
		if(players_in_entity.contains(player)){
			int index = players_in_entity.indexOf(player);
			entities.remove(index);
			players_in_entity.remove(player);
		}
	}
	
	/**
	 * Called from the delayed task to apply the horizontal pull.
	 */
	public void setVel(Player p, Vector v){
		p.setVelocity(v);
	}

}
