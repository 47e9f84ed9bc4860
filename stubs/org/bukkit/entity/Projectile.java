// Stand-in for the Bukkit API: a fishing hook and who cast it.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity{

	private Entity shooter;

	public Projectile(Location location, Entity shooter){
		super(location, EntityType.FISHING_HOOK);
		this.shooter = shooter;
	}

	public Entity getShooter(){
		return shooter;
	}
}
