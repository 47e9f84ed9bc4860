// Stand-in for a Bukkit server: creates the plug-in that plugin.yml names and calls its event handlers.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Server{

	private List<Listener> listeners = new ArrayList<Listener>();

	// The plug-in only chains getPluginManager().registerEvents.
	public Server getPluginManager(){
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	public void callEvent(Object event) throws ReflectiveOperationException{
		for(Listener listener : listeners){
			for(Method m : listener.getClass().getMethods()){
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(listener, event);
			}
		}
	}

	public JavaPlugin enablePlugin() throws Exception{
		// Properties reads the plain "key: value" lines of plugin.yml.
		Properties yml = new Properties();
		yml.load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin)Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, yml.getProperty("name"));
		plugin.onEnable();
		return plugin;
	}

	public void disablePlugin(JavaPlugin plugin){
		plugin.onDisable();
	}
}
