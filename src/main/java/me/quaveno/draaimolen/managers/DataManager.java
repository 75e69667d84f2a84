/*
 * Keeps two YAML files in the plug-in's data folder. config.yml is copied once from the jar and
 * read into Main's static fields. rides.yml holds one section per ride name, with its world,
 * centre, radius, car count and direction. Each ride method loads the whole file afresh, edits one
 * section and saves it back, so nothing is cached and the other rides survive. importConfig reads
 * whatever exportConfig left on disk, so it belongs after it.
 */
package me.quaveno.draaimolen.managers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.file.Files;

import me.quaveno.draaimolen.Main;
import me.quaveno.draaimolen.objects.Ride;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataManager {
	
	/**
	 * Writes the jar's default config.yml into the data folder. An existing one is kept as it is.
	 */
	public static void exportConfig() throws IOException, URISyntaxException {
		
		File file = new File(Main.getPlugin().getDataFolder(), "config.yml");
		
		// Returning here keeps an edited config across restarts instead of overwriting it with the
		// defaults.
		if(file.exists())
			return;
		
		// Files.copy does not create the data folder, so that folder must already exist.
		try(InputStream in = DataManager.class.getResourceAsStream("/config.yml")) {
			
			Files.copy(in, file.toPath());
			
		}
		
	}
	
	public static void importConfig() {
		
		// A missing file gives an empty configuration, so maxHeight becomes 0 and every message
		// null.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(Main.getPlugin().getDataFolder(), "config.yml"));
		
		Main.maxHeight = (float) config.getDouble("maxHeight");
		Main.noPermission = config.getString("noPermission");
		Main.notSpawned = config.getString("notSpawned");
		Main.alreadySpawned = config.getString("alreadySpawned");
		Main.wrongSpeed = config.getString("wrongSpeed");
		Main.succesCreate = config.getString("succesCreate");
		Main.succesRemove = config.getString("succesRemove");
		Main.succesSpawn = config.getString("succesSpawn");
		Main.succesDespawn = config.getString("succesDespawn");
		Main.succesLock = config.getString("succesLock");
		Main.succesUnlock = config.getString("succesUnlock");
		Main.succesSpeed = config.getString("succesSpeed");
		
	}
	
	/**
	 * Stores the ride under its name in rides.yml.
	 */
	public static void exportRide(Ride ride) throws IOException {
		
		// Loading first keeps the other rides, and reusing a name overwrites that ride's keys.
		YamlConfiguration rides = YamlConfiguration.loadConfiguration(getRidesFile());
		String name = ride.getName();
		
		// Only the world name is stored, with no yaw, and importRide resolves the world by that
		// name.
		rides.set(name + ".world", ride.getCenter().getWorld().getName());
		rides.set(name + ".x", ride.getCenter().getX());
		rides.set(name + ".y", ride.getCenter().getY());
		rides.set(name + ".z", ride.getCenter().getZ());
		rides.set(name + ".radius", ride.getRadius());
		rides.set(name + ".cars", ride.getCarCount());
		rides.set(name + ".clockwise", ride.isClockwise());
		rides.save(getRidesFile());
		
	}
	
	/**
	 * A new ride from rides.yml, or null when no ride of that name is stored.
	 */
	public static Ride importRide(String name) {
		
		YamlConfiguration rides = YamlConfiguration.loadConfiguration(getRidesFile());
		
		if(!rides.contains(name))
			return null;
		
		Location center = new Location(Bukkit.getWorld(rides.getString(name + ".world")),
				rides.getDouble(name + ".x"), rides.getDouble(name + ".y"), rides.getDouble(name + ".z"));
		
		// Absent keys read as 0 or false, so a partial section gives radius 0 and no cars.
		return new Ride(name, center, (float) rides.getDouble(name + ".radius"), rides.getInt(name + ".cars"), rides.getBoolean(name + ".clockwise"));
		
	}
	
	public static void removeRide(String name) throws IOException {
		
		YamlConfiguration rides = YamlConfiguration.loadConfiguration(getRidesFile());
		// Null removes the whole section with all its keys.
		rides.set(name, null);
		rides.save(getRidesFile());
		
	}
	
	private static File getRidesFile() {
		
		return new File(Main.getPlugin().getDataFolder(), "rides.yml");
		
	}
	
}
