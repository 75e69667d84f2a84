package me.quaveno.draaimolen.utils;

import org.bukkit.Location;

public class CircleUtil {
	
	/**
	 * A new location at the given angle on the circle round center, with the same world and y.
	 */
	public static Location degrees(Location center, float radius, float degrees) {
		
		double angle = Math.toRadians(degrees);
		
		return new Location(center.getWorld(), center.getX() + radius * Math.cos(angle), center.getY(), center.getZ() + radius * Math.sin(angle));
		
	}
	
}
