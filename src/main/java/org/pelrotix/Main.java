/*
 * Plugin entry point. On enable it loads FTAConfig, registers FishListener and, if the config
 * allows, checks a web page for a newer build; on disable it saves the config. It also answers the
 * listener's questions: whether a world is enabled, which permissions a player holds, and how the
 * configured or permission-based strength turns into a drop mode or a pickaxe.
 */
package org.pelrotix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	public static final String VERSION = "2.0.2";
	public Main plugin;
	
	private Logger logger;
	private FTAConfig ftaConfig;
	
	public void onEnable(){
		logger = getLoggerSafely();
		plugin = this;
		
		// The config is loaded before the listener is registered because every handler reads it.
		ftaConfig = new FTAConfig();
		ftaConfig.load();
		getServer().getPluginManager().registerEvents(new FishListener(this), this);
		
		if(ftaConfig.canCheckUpdates()) checkUpdates();
		
		logger.info("has been enabled");
	}
	
	public void onDisable(){
		ftaConfig.save();
		
		logger.info("has been disabled");
	}
	
	/**
	 * Falls back to the "Minecraft" logger if getLogger throws or returns null.
	 */
	private Logger getLoggerSafely(){
		Logger log = null;
		try{
			log = getLogger();
		}catch(Throwable ex){}
		
		if(log == null)
			log = Logger.getLogger("Minecraft");
		
		return log;
	}

	/**
	 * urlExists opens the page once; then only the first line containing the 14-character marker
	 * "Latest build :" is used. For example, " 2.0.3<" (7 characters after the marker) is trimmed
	 * to "2.0.3<", loses its trailing non-digits to become "2.0.3", and is then compared with
	 * VERSION.
	 */
	public void checkUpdates(){
		String url = "http://dev.bukkit.org/server-mods/pelrotix/";
		logger.info("Checking for Updates ... ");
		if(urlExists(url)){
			BufferedReader in = null;
			try {
				URL site = new URL(url);
				in = new BufferedReader(new InputStreamReader(site.openStream()));
				String inputLine;
				while ((inputLine = in.readLine()) != null){
					if (inputLine.contains("Latest build :")){
						String last = inputLine.substring(inputLine.indexOf("Latest build :") + 14, inputLine.indexOf("Latest build :") + 21).trim();
						char c = last.charAt(last.length() - 1);
						while(c != '0' && c != '1' && c != '2' && c != '3' && c != '4' && c != '5' && c != '6' && c != '7' && c != '8' && c != '9'){
							last = last.substring(0, last.length() - 1);
							c = last.charAt(last.length() - 1);
						}
						if(!last.equalsIgnoreCase(VERSION)){
							logger.info("A new update is available : v" + last);
						}else{
							logger.info("You're running latest build available.");
						}
						break;
					}
				}
				in.close();

			} catch (IOException ex) {
				ex.printStackTrace();
			}finally{
				try {
					if(in != null) in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * parseBoolean is true only for "true" in any case, so a missing or other value leaves the
	 * world disabled.
	 */
	public boolean isWorldEnabled(String worldName){
		return Boolean.parseBoolean(ftaConfig.getValue(worldName));
	}
	
	public boolean isWorldEnabled(World world){
		return Boolean.parseBoolean(ftaConfig.getValue(world.getName()));
	}
	
	/**
	 * For non-ops it checks fta.strength.0 to .6 in order, and the lowest one held decides,
	 * returning true only for 6. Ops and players with none of these fall back to the configured
	 * strength; a non-numeric value makes parseInt throw.
	 */
	public boolean getBlockDrop(Player player){
		for(int i = 0; i<7 && !player.isOp(); i++){
			if(player.hasPermission("fta.strength."+i)){
				if(i == 6) return true;
				else return false;
			}
		}
		if(Integer.parseInt(ftaConfig.getValue("strength")) == 6) return true;
		else return false;
	}
	
	/**
	 * The highest fta.strength level held overrides the config. Levels 1 to 5 map to wooden
	 * through diamond pickaxes, and any other level keeps ItemStack(0).
	 */
	public ItemStack getTool(Player player){
		int strength = Integer.parseInt(ftaConfig.getValue("strength"));
		for(int i=0; i<7 && !player.isOp(); i++){
			if(player.hasPermission("fta.strength." + i)){
				strength = i;
			}
		}
		ItemStack item = new ItemStack(0);
		switch(strength){
		case 1: item = new ItemStack(Material.WOOD_PICKAXE.getId());
		break;
		case 2: item = new ItemStack(Material.STONE_PICKAXE.getId());
		break;
		case 3: item = new ItemStack(Material.IRON_PICKAXE.getId());
		break;
		case 4: item = new ItemStack(Material.GOLD_PICKAXE.getId());
		break;
		case 5: item = new ItemStack(Material.DIAMOND_PICKAXE.getId());
		break;
		}
		return item;
	}
	
	/**
	 * Returns true only if a stream to the URL can be opened.
	 */
	public static boolean urlExists(String url){
	    try{
	        URL site = new URL(url);
	        try{
	            site.openStream().close();
	            return true;
	        } catch(IOException ex){
	            return false;
	        }
	    } catch(MalformedURLException ex){
	        return false;
	    }
	}
	
	/**
	 * Ops, holders of fta.* or holders of the specific node pass; the two methods below follow the
	 * same pattern.
	 */
	public static boolean canBlockMine(Player p){
		if(!p.hasPermission("fta.*") && !p.hasPermission("fta.block.mine") && !p.isOp()) return false;
		else return true;
	}
	
	public static boolean canBlockJump(Player p){
		if(!p.hasPermission("fta.*") && !p.hasPermission("fta.block.jump") && !p.isOp()) return false;
		else return true;
	}
	
	public static boolean canGrabItem(Player p){
		if(!p.hasPermission("fta.*") && !p.hasPermission("fta.item") && !p.isOp()) return false;
		else return true;
	}

}
