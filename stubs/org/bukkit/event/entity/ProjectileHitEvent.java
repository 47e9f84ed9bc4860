// Stand-in for the Bukkit API: a projectile has landed.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;

public class ProjectileHitEvent{

	private Projectile entity;

	public ProjectileHitEvent(Projectile entity){
		this.entity = entity;
	}

	public Projectile getEntity(){
		return entity;
	}

	public EntityType getEntityType(){
		return entity.getType();
	}
}
