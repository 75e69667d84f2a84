/*
 * Screens incoming steer-vehicle packets from players sitting on a ride seat. When that ride is
 * locked and the packet's second boolean field is true, the packet is cancelled so the server
 * never acts on it. Other packet types, players outside a vehicle, vehicles that are not seats and
 * unlocked rides pass through untouched.
 */
package me.quaveno.draaimolen.listeners;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.quaveno.draaimolen.objects.Ride;

import org.bukkit.plugin.Plugin;

public class SteerVehicleListener extends PacketAdapter{
	
	public SteerVehicleListener(Plugin plugin, PacketType[] types) {
		
		super(plugin, types);
		
	}
	
	/**
	 * Outgoing packets are not handled.
	 */
	@Override
	public void onPacketSending(PacketEvent event) {}
	
	@Override
	public void onPacketReceiving(PacketEvent event) {
		
		if(event.getPacketType() != PacketType.Play.Client.STEER_VEHICLE)
			return;
		
		if(!event.getPlayer().isInsideVehicle()) {
			
			return;
			
		}
		
		Ride ride = Ride.getSeats().get(event.getPlayer().getVehicle());
		
		if(ride == null) {
			
			return;
			
		}
		
		if(!ride.isLocked())
			return;
		
		if(event.getPacket().getBooleans().read(1)) {
			
			event.setCancelled(true);
			
		}
		
	}
	
}
