// Stand-in for Bukkit's Chunk: equal when in the same world at the same chunk x and z.
package org.bukkit;

import java.util.Objects;

public class Chunk {
  private final World world;
  private final int x, z;

  public Chunk(World world, int x, int z) { this.world = world; this.x = x; this.z = z; }

  public boolean equals(Object o) {
    return o instanceof Chunk c && c.world == world && c.x == x && c.z == z;
  }

  public int hashCode() { return Objects.hash(world, x, z); }
}
