package me.quaveno.draaimolen.listeners;

import me.quaveno.draaimolen.objects.Ride;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinLeaveListener implements Listener {
	
	/**
	 * A rider who quits is taken off the seat first, or the seat would leave the world with them.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		
		Player player = e.getPlayer();
		
		if(player.isInsideVehicle() && Ride.getSeats().containsKey(player.getVehicle())) {
			
			player.leaveVehicle();
			
		}
		
	}
	
}
