/*
 * Keeps the chunks and worlds that hold ride seats loaded: on each chunk or world unload event,
 * both at highest priority, it scans every registered seat and cancels the unload if any seat lies
 * in that chunk or world. A single cancel is enough, so each loop stops at the first match.
 */
package me.quaveno.draaimolen.listeners;

import me.quaveno.draaimolen.objects.Ride;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.event.world.WorldUnloadEvent;

public class ChunkListener implements Listener {
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onChunkUnload(ChunkUnloadEvent e) {
		
		// Seats come from Ride's shared seat map, so only spawned seats are checked.
		for (Entity entity : Ride.getSeats().keySet()) {
			
			if(!entity.getLocation().getChunk().equals(e.getChunk()))
				continue;
			
			e.setCancelled(true);
			System.out.println("chunk unload cancelled");
			break;
			
			
		}
		
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onWorldUnload(WorldUnloadEvent e) {
		
		for (Entity entity : Ride.getSeats().keySet()) {
			
			if(!entity.getLocation().getWorld().equals(e.getWorld()))
				continue;
			
			e.setCancelled(true);
			System.out.println("world unload cancellen");
			break;
			
		}
		
	}
	
}
