// Stand-in for the Bukkit API.
package org.bukkit.block;

public enum PistonMoveReaction{
	/**
	 * Lacks BREAK, which Bukkit's enum has.
	 */
	MOVE, BLOCK
}
