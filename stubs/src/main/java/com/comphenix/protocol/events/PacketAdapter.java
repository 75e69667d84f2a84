// Stand-in for ProtocolLib's PacketAdapter.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import java.util.List;
import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
  public final List<PacketType> types;

  /**
   * Ignores the plugin, which ProtocolLib's adapter keeps.
   */
  public PacketAdapter(Plugin plugin, PacketType... types) { this.types = List.of(types); }

  public void onPacketReceiving(PacketEvent event) {}
  public void onPacketSending(PacketEvent event) {}
}
