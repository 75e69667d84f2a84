// Stand-in for Bukkit's chat colours: each prints as its § code.
package org.bukkit;

public enum ChatColor {
  GREEN('a'), RED('c'), GOLD('6'), DARK_GRAY('8'), WHITE('f');

  private final char code;

  ChatColor(char code) { this.code = code; }

  public String toString() { return "§" + code; }
}
