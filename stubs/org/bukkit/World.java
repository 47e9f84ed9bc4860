// Stand-in for the Bukkit API: a world's blocks (air where none is set) and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World{

	private String name;
	private Map<String, Block> blocks = new HashMap<String, Block>();
	private List<Entity> entities = new ArrayList<Entity>();

	public World(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public List<Entity> getEntities(){
		return entities;
	}

	public Block getBlockAt(Location loc){
		int x = (int)Math.floor(loc.getX()), y = (int)Math.floor(loc.getY()), z = (int)Math.floor(loc.getZ());
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
	}

	/**
	 * In this stub the new item is not added to the list from getEntities(), unlike Bukkit, where
	 * dropItem spawns it into the world.
	 */
	public Item dropItem(Location loc, ItemStack item){
		return new Item(loc, item);
	}
}
