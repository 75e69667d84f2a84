/*
 * Lets a player board a ride seat by right-clicking either the armor stand seat or the horse
 * paired with it, as long as the ride is unlocked. The horse is looked up in Ride's horse-to-stand
 * map, and the player is always seated on the stand, never on the horse. A seat takes one
 * passenger; an occupied seat ignores the click.
 */
package me.quaveno.draaimolen.listeners;

import me.quaveno.draaimolen.objects.Ride;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class InteractListener implements Listener{
	
	@EventHandler
	public void onVehicleEnter(PlayerInteractEntityEvent e) {
		
		if(!(e.getRightClicked() instanceof Horse))
			return;
		
		if(!Ride.getHorseSeats().containsKey(e.getRightClicked())) {
			
			return;
			
		}
		
		// Spawn and despawn add and remove a horse and its stand together, so this stand is also
		// in the seat map.
		Entity seat = Ride.getHorseSeats().get(e.getRightClicked());
		
		if(!Ride.getSeats().get(seat).isLocked()) {
			
			// Cancelled in both branches so the default horse mounting never happens.
			e.setCancelled(true);
			
			if(seat.getPassengers().isEmpty()) {
				
				seat.addPassenger(e.getPlayer());
				
			}
			
		}else {
			
			e.setCancelled(true);
			
		}
		
	}
	
	@EventHandler
	public void onInteract(PlayerInteractAtEntityEvent e) {
		
		if(e.getRightClicked() instanceof ArmorStand) {
			
			if(!Ride.getSeats().containsKey(e.getRightClicked())) {
				
				return;
				
			}
			
			Ride ride = Ride.getSeats().get(e.getRightClicked());
			
			if(ride.isLocked()) {
				
				// On a locked ride the click is cancelled and nobody boards.
				e.setCancelled(true);
				
			}else {
				
				if(e.getRightClicked().getPassengers().isEmpty()) {
					
					e.getRightClicked().addPassenger(e.getPlayer());
					
				}
				
			}
			
		}
		
	}
	
}
