/*
 * Models a carousel: a named ring of cars around a center point, each car an armor-stand seat with
 * a horse at the same spot. Building a ride registers it by name; spawn places the cars and fills
 * the shared static maps that listeners use to find a seat's ride and a horse's seat. Update,
 * called repeatedly, moves each car along the circle while raising and lowering it, and despawn
 * removes the entities and their map entries. The lock flag decides whether players may board.
 */
package me.quaveno.draaimolen.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.quaveno.draaimolen.Main;
import me.quaveno.draaimolen.utils.CircleUtil;
import me.quaveno.draaimolen.utils.EntityUtil;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;

public class Ride {
	
	/**
	 * Keyed by name; a second ride with the same name replaces the first here.
	 */
	private static HashMap<String, Ride> rides = new HashMap<String, Ride>();
	private static Map<Entity, Ride> seats = Collections.synchronizedMap(new HashMap<Entity, Ride>());
	/**
	 * Maps each horse to the armor stand of the same car.
	 */
	private static HashMap<Entity, Entity> horseSeats = new HashMap<Entity, Entity>();
	
	/**
	 * Index i in both lists is car i; update reads them by that index.
	 */
	private ArrayList<ArmorStand> armorStands = new ArrayList<ArmorStand>();
	private ArrayList<Horse> horses = new ArrayList<Horse>();
	
	private final String name;
	private final Location center;
	private final float radius;
	private final int carCount;
	private final boolean clockwise; 
	private boolean spawned = false;
	private boolean locked = false;
	
	private float speed = 0;
	/**
	 * Rotation offset added to every car's start angle; changes by speed each update and is never
	 * wrapped to 0..360.
	 */
	private float degrees = 0;
	
	public Ride(String name, Location center, float radius, int carCount, boolean clockwise) {
		
		this.name = name;
		this.center = center;
		this.radius = radius;
		this.carCount = carCount;
		this.clockwise = clockwise;
		
		rides.put(name, this);
		
	}
	
	public void spawn() {
		
		this.spawned = true;
		
		for(int i=0;i<carCount;i++) {
			
			// Cars are spread evenly: with 4 cars the angles are 0, 90, 180 and 270.
			float degrees = 360f/carCount*i;
			
			Location carLoc = CircleUtil.degrees(center, radius, degrees);  
			
			carLoc.setYaw(degrees);
            
            if(!clockwise) {
            	
            	// Counterclockwise cars face the opposite way along the circle.
            	carLoc.setYaw(degrees+180);
            	
            }
            
            // cos of four times the angle makes a car rise and fall four times per turn. With 3
            // cars (0, 120, 240) this gives 1, -0.5, -0.5, and the odd-count flip of even indices
            // turns that into -1, -0.5, 0.5.
            double height = Math.cos(Math.toRadians(degrees*4)) * Main.maxHeight;
            
            if(carCount%2 != 0) {
            	
            	if(i%2 ==0) {
            		
            		height = 0 - height;
            		
            	}
            	
            }
            
            carLoc.add(0, height, 0);
            
            Location standLoc = carLoc.clone();
            
            // The seat sits a quarter block below its horse, matching update.
            standLoc.subtract(0, 0.25, 0);
			
			ArmorStand stand = EntityUtil.spawnArmorStand(standLoc, "Draaimolen_" + getName(), false);
			
			Horse horse = carLoc.getWorld().spawn(carLoc, Horse.class);
			horse.setGravity(false);
            horse.setAdult();
            horse.setInvulnerable(true);
            horse.setSilent(true);
            horse.setAI(false);
            
            
            armorStands.add(stand);
            seats.put(stand, this);
            horseSeats.put(horse, stand);
            horses.add(horse);
			
		}
		
	}
	
	/**
	 * Leaves the lock flag as it is; zeroing speed makes update return at once.
	 */
	public void despawn() {
		
		this.spawned = false;
		speed = 0;
		
		for(ArmorStand stand : armorStands) {
			
			stand.remove();
			seats.remove(stand);
			
		}
		
		for(Horse horse: horses) {
			
			horse.remove();
			horseSeats.remove(horse);
			
		}
		
		horses.clear();
		armorStands.clear();
		
	}
	
	public void lock() {
		this.locked = true;
	}
	
	public void unlock() {
		this.locked = false;
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
	/**
	 * Commands set a speed only on a spawned ride, and despawn sets it back to 0. Positions use
	 * the current angle, which advances only afterwards.
	 */
	public void update() {
		
		if(speed == 0) {
			return;
		}
		
		// Needs the lists filled by spawn, since index i must exist in both.
		for(int i=0;i<carCount;i++) {
			
			
			float startAngle = 360f/carCount*i;
			
			float finalAngle = degrees+startAngle;
			
            double height = Math.cos(Math.toRadians(finalAngle*4)) * Main.maxHeight;
            
            if(carCount%2 != 0) {
            	
            	if(i%2 ==0) {
            		
            		height = 0 - height;
            		
            	}
            	
            }
            
            Location center = this.center.clone().add(0, height, 0);
			
			Location loc = CircleUtil.degrees(center, radius, finalAngle); 
			
			// The yaw is flipped only after the position is computed, so counterclockwise cars sit
			// at the same point but face the other way.
			if(!clockwise) {
            	
            	finalAngle += 180;
            	
            }
			
			loc.setYaw(finalAngle);
			
			ArmorStand stand = armorStands.get(i);
			
			Location standLoc = loc.clone();
			
			standLoc.subtract(0, 0.25, 0);
			
			EntityUtil.teleportEntity(stand, standLoc);
			
			Horse horse = horses.get(i);
			
			horse.teleport(loc);
			
		}
		
		// Speed 2 moves the offset 0, 2, 4 clockwise or 0, -2, -4 otherwise.
		if(clockwise) {
			degrees += speed;
		}else {
			degrees -= speed;
		}
		
	}
	
	public static HashMap<String, Ride> getRides(){
		return rides;
	}
	
	public static Map<Entity, Ride> getSeats(){
		return seats;
	}
	
	public static HashMap<Entity, Entity> getHorseSeats(){
		return horseSeats;
	}
	
	public String getName() {
		return name;
	}
	
	public Location getCenter() {
		return center;
	}
	
	public float getRadius(){
		return radius;
	}
	
	public int getCarCount() {
		return carCount;
	}
	
	public boolean isClockwise() {
		return clockwise;
	}
	
	public boolean isSpawned() {
		return spawned;
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	public float getSpeed() {
		return speed;
	}
	
}
