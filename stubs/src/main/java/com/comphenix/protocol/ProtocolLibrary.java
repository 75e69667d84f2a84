// Stand-in for ProtocolLib's ProtocolLibrary: the stand-in server sets the manager.
package com.comphenix.protocol;

public class ProtocolLibrary {
  public static ProtocolManager manager;

  public static ProtocolManager getProtocolManager() { return manager; }
}
