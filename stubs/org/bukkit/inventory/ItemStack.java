// Stand-in for the Bukkit API: an item by its id.
package org.bukkit.inventory;

public class ItemStack{

	private int id;

	public ItemStack(int id){
		this.id = id;
	}

	public int getTypeId(){
		return id;
	}
}
