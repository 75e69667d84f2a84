// Stand-in for ProtocolLib's PacketContainer: a packet's boolean fields, in order.
package com.comphenix.protocol.events;

import com.comphenix.protocol.reflect.StructureModifier;
import java.util.List;

public class PacketContainer {
  private final StructureModifier<Boolean> booleans;

  public PacketContainer(Boolean... booleans) { this.booleans = new StructureModifier<>(List.of(booleans)); }

  public StructureModifier<Boolean> getBooleans() { return booleans; }
}
