package me.quaveno.draaimolen.utils;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;

public class EntityUtil {
	
	/**
	 * A named stand without gravity that can't be hurt, like the horses.
	 */
	public static ArmorStand spawnArmorStand(Location location, String name, boolean visible) {
		
		ArmorStand stand = location.getWorld().spawn(location, ArmorStand.class);
		stand.setCustomName(name);
		stand.setVisible(visible);
		stand.setGravity(false);
		stand.setInvulnerable(true);
		
		return stand;
		
	}
	
	/**
	 * A teleport is refused while the entity carries passengers, so they get off first and back on
	 * afterwards.
	 */
	public static void teleportEntity(Entity entity, Location location) {
		
		List<Entity> passengers = entity.getPassengers();
		
		for(Entity passenger : passengers) {
			
			passenger.leaveVehicle();
			
		}
		
		entity.teleport(location);
		
		for(Entity passenger : passengers) {
			
			entity.addPassenger(passenger);
			
		}
		
	}
	
}
