// Stand-in for the Bukkit API: a place in a world and its block id.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block{

	private World world;
	private int x, y, z;
	private int id;

	public Block(World world, int x, int y, int z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getTypeId(){
		return id;
	}

	public void setTypeId(int id){
		this.id = id;
	}

	public boolean isEmpty(){
		return id == 0;
	}

	public boolean isLiquid(){
		return id >= 8 && id <= 11;
	}

	public Location getLocation(){
		return new Location(world, x, y, z);
	}

	public PistonMoveReaction getPistonMoveReaction(){
		// Only ids 7 and 49 give BLOCK and every other id gives MOVE; Bukkit reports BREAK or
		// BLOCK for many more blocks.
		return id == 7 || id == 49 ? PistonMoveReaction.BLOCK : PistonMoveReaction.MOVE;
	}

	public Collection<ItemStack> getDrops(ItemStack tool){
		// Stone needs any pickaxe, obsidian the diamond one, other blocks none.
		int rank = -1;
		for(Material m : Material.values()){
			if(m.getId() == tool.getTypeId()) rank = m.ordinal();
		}
		int needs = id == 1 ? 0 : id == 49 ? Material.DIAMOND_PICKAXE.ordinal() : -1;
		return id != 0 && rank >= needs ? Arrays.asList(new ItemStack(id)) : new ArrayList<ItemStack>();
	}
}
