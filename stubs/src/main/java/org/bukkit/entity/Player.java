// Stand-in for Bukkit's Player: what it is sent is printed with its name.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
  private final String name;
  public boolean op;

  public Player(String name, Location location) { super(location); this.name = name; }

  public String getName() { return name; }
  public boolean hasPermission(String permission) { return op; }
  public void sendMessage(String message) { Bukkit.server.out.println("[" + name + "] " + message); }
}
