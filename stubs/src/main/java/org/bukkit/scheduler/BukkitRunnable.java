// Stand-in for Bukkit's BukkitRunnable: runs on the stand-in server's tick clock.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
  public void runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
    Bukkit.server.schedule(this, delay, period);
  }
}
