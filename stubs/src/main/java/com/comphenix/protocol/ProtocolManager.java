// Stand-in for ProtocolLib's ProtocolManager: hands packets from clients to the listeners of their type.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import java.util.ArrayList;
import java.util.List;

public class ProtocolManager {
  private final List<PacketAdapter> listeners = new ArrayList<>();

  public void addPacketListener(PacketAdapter listener) { listeners.add(listener); }

  public PacketEvent receive(PacketEvent event) {
    for (PacketAdapter listener : listeners)
      if (listener.types.contains(event.getPacketType()))
        listener.onPacketReceiving(event);
    return event;
  }
}
