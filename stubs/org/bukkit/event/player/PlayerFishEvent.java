// Stand-in for the Bukkit API: a player casts or reels in.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerFishEvent{

	public enum State{
		/**
		 * Two states only; Bukkit's also has CAUGHT_FISH, IN_GROUND, FAILED_ATTEMPT and more.
		 */
		FISHING, CAUGHT_ENTITY
	}

	private Player player;
	private Entity caught;
	private State state;

	public PlayerFishEvent(Player player, Entity caught, State state){
		this.player = player;
		this.caught = caught;
		this.state = state;
	}

	public Player getPlayer(){
		return player;
	}

	public Entity getCaught(){
		return caught;
	}

	public State getState(){
		return state;
	}
}
