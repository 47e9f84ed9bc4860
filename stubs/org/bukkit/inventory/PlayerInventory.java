// Stand-in for the Bukkit API: a player's 36 slots.
package org.bukkit.inventory;

public class PlayerInventory{

	private ItemStack[] contents = new ItemStack[36];

	public int firstEmpty(){
		for(int i = 0; i < contents.length; i++){
			if(contents[i] == null) return i;
		}
		return -1;
	}

	public void addItem(ItemStack... items){
		for(ItemStack item : items){
			int slot = firstEmpty();
			// Each item takes a new slot and is dropped silently when all 36 are full; Bukkit
			// stacks into matching stacks first and returns what did not fit.
			if(slot != -1) contents[slot] = item;
		}
	}

	public ItemStack[] getContents(){
		return contents;
	}
}
