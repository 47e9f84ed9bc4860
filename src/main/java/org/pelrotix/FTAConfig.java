/*
 * Keeps the plug-in's settings in a properties file under plugins/pelrotix. The constructor seeds
 * the defaults: strength 3, update checks on and world on. load then lets the file override them
 * key by key, and writes the defaults out when there is no file yet. save always rewrites the
 * whole set.
 */
package org.pelrotix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class FTAConfig{

	private File file = new File("plugins/pelrotix/config.properties");
	private Properties properties = new Properties();

	public FTAConfig(){
		properties.setProperty("strength", "3");
		properties.setProperty("check-updates", "true");
		properties.setProperty("world", "true");
	}

	public void load(){
		if(!file.exists()){
			save();
			return;
		}
		try(FileInputStream in = new FileInputStream(file)){
			// Keys that the file lacks keep the constructor defaults, and a read error is only
			// printed.
			properties.load(in);
		}catch(IOException ex){
			ex.printStackTrace();
		}
	}

	public void save(){
		file.getParentFile().mkdirs();
		try(FileOutputStream out = new FileOutputStream(file)){
			properties.store(out, null);
		}catch(IOException ex){
			ex.printStackTrace();
		}
	}

	public String getValue(String key){
		return properties.getProperty(key);
	}

	public boolean canCheckUpdates(){
		// A missing key or any value other than "true" (in any case) gives false.
		return Boolean.parseBoolean(getValue("check-updates"));
	}
}
