// Stand-in for the Bukkit API: an entity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity{

	private Location location;
	private EntityType type;
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(Location location, EntityType type){
		this.location = location;
		this.type = type;
		getWorld().getEntities().add(this);
	}

	public World getWorld(){
		return location.getWorld();
	}

	public Location getLocation(){
		return new Location(getWorld(), location.getX(), location.getY(), location.getZ());
	}

	public EntityType getType(){
		return type;
	}

	public List<Entity> getNearbyEntities(double x, double y, double z){
		List<Entity> near = new ArrayList<Entity>();
		for(Entity e : getWorld().getEntities()){
			Location l = e.location;
			if(e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) near.add(e);
		}
		return near;
	}

	public void remove(){
		getWorld().getEntities().remove(this);
	}

	public boolean isDead(){
		return !getWorld().getEntities().contains(this);
	}

	public void setVelocity(Vector velocity){
		// Velocity stays as set through ticks, with none of the gravity or drag a Bukkit server
		// applies.
		this.velocity = velocity;
	}

	public Vector getVelocity(){
		return velocity;
	}
}
