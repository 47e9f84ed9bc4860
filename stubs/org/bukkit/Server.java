// Stand-in for a Bukkit server: creates the plug-in that plugin.yml names and calls its event handlers.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Server{

	private JavaPlugin plugin;
	private List<Listener> listeners = new ArrayList<Listener>();
	private Map<Runnable, Long> tasks = new HashMap<Runnable, Long>();
	private long ticks;

	// The plug-in only chains registerEvents and scheduleSyncDelayedTask to these two.
	public Server getPluginManager(){
		return this;
	}

	public Server getScheduler(){
		return this;
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay){
		tasks.put(task, ticks + delay);
	}

	// The main loop runs count ticks (50 ms each) and the tasks that fall due.
	public void tick(int count){
		ticks += count;
		new HashMap<Runnable, Long>(tasks).forEach((task, due) -> {
			if(due <= ticks){
				tasks.remove(task);
				task.run();
			}
		});
	}

	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	public void callEvent(Object event) throws ReflectiveOperationException{
		for(Listener listener : listeners){
			for(Method m : listener.getClass().getMethods()){
				// Every matching @EventHandler runs in listener and reflection order with its
				// priority ignored, unlike Bukkit, which sorts handlers by EventPriority.
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(listener, event);
			}
		}
	}

	public void enablePlugin() throws Exception{
		// Properties reads the plain "key: value" lines of plugin.yml.
		Properties yml = new Properties();
		yml.load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin)Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, yml.getProperty("name"));
		plugin.onEnable();
	}

	public void disablePlugin(){
		plugin.onDisable();
	}
}
