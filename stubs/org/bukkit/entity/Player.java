// Stand-in for the Bukkit API: a player.
package org.bukkit.entity;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity{

	private boolean op;
	private String[] permissions;
	private PlayerInventory inventory = new PlayerInventory();

	public Player(Location location, boolean op, String... permissions){
		super(location, EntityType.PLAYER);
		this.op = op;
		this.permissions = permissions;
	}

	public boolean isOp(){
		return op;
	}

	public boolean hasPermission(String node){
		// Only the listed nodes count and op is never consulted; in Bukkit an op holds any node
		// not registered with another default.
		return Arrays.asList(permissions).contains(node);
	}

	public PlayerInventory getInventory(){
		return inventory;
	}
}
