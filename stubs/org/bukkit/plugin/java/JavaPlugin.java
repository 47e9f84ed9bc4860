// Stand-in for the Bukkit API: what the server hands a plug-in.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;

public class JavaPlugin{

	private Server server;
	private Logger logger;

	public void init(Server server, String name){
		this.server = server;
		// A plain JDK logger under the plug-in's name, where Bukkit gives each plug-in its own
		// PluginLogger.
		logger = Logger.getLogger(name);
	}

	public Server getServer(){
		return server;
	}

	public Logger getLogger(){
		return logger;
	}

	public void onEnable(){
	}

	public void onDisable(){
	}
}
