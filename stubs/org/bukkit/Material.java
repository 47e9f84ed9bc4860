// Stand-in for the Bukkit API: the pickaxes of strengths 1 to 5.
package org.bukkit;

public enum Material{
	/**
	 * Only five pickaxes, where Bukkit's Material lists every block and item.
	 */
	WOOD_PICKAXE(270), STONE_PICKAXE(274), IRON_PICKAXE(257), GOLD_PICKAXE(285), DIAMOND_PICKAXE(278);

	private final int id;

	Material(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}
}
