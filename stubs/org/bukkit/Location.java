// Stand-in for the Bukkit API: a place in a world.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

/**
 * Extends Vector here, which Bukkit's Location does not.
 */
public class Location extends Vector{

	private World world;

	public Location(World world, double x, double y, double z){
		super(x, y, z);
		this.world = world;
	}

	public World getWorld(){
		return world;
	}

	public Location add(double x, double y, double z){
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Block getBlock(){
		return world.getBlockAt(this);
	}
}
