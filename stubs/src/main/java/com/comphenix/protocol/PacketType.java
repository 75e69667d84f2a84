// Stand-in for ProtocolLib's PacketType: only the steer-vehicle packet.
package com.comphenix.protocol;

public class PacketType {
  public static class Play {
    public static class Client {
      public static final PacketType STEER_VEHICLE = new PacketType();
    }
  }
}
