/*
 * Moves every ride forward one step by calling update on each entry of the static ride map.
 */
package me.quaveno.draaimolen;

import me.quaveno.draaimolen.objects.Ride;

import org.bukkit.scheduler.BukkitRunnable;

public class Engine extends BukkitRunnable
{
  public void run()
  {
    for (Ride ride : Ride.getRides().values())
      ride.update();
  }
}
