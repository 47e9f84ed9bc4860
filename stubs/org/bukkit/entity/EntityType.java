// Stand-in for the Bukkit API.
package org.bukkit.entity;

public enum EntityType{
	/**
	 * Only three of Bukkit's many entity types.
	 */
	PLAYER, DROPPED_ITEM, FISHING_HOOK
}
