// Stand-in for Bukkit's PlayerInteractAtEntityEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent {
  /**
   * Bukkit's also takes the clicked position.
   */
  public PlayerInteractAtEntityEvent(Player player, Entity clicked) { super(player, clicked); }
}
