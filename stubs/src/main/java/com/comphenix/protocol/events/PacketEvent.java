// Stand-in for ProtocolLib's PacketEvent: a packet from a player's client.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import org.bukkit.entity.Player;

public class PacketEvent {
  private final PacketType type;
  private final Player player;
  private final PacketContainer packet;
  private boolean cancelled;

  /**
   * Public here, whereas ProtocolLib builds its events through factories such as fromClient.
   */
  public PacketEvent(PacketType type, Player player, PacketContainer packet) { this.type = type; this.player = player; this.packet = packet; }

  public PacketType getPacketType() { return type; }
  public Player getPlayer() { return player; }
  public PacketContainer getPacket() { return packet; }
  public boolean isCancelled() { return cancelled; }
  public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
