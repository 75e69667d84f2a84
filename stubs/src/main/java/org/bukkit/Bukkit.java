// Stand-in for Bukkit's static access to the one running server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import standin.Server;

public final class Bukkit {
  public static Server server;

  public static PluginManager getPluginManager() { return server.pluginManager; }

  public static World getWorld(String name) { return server.world.getName().equals(name) ? server.world : null; }
}
