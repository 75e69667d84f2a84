// Stand-in for Bukkit's Location: a world, x, y, z and a yaw.
package org.bukkit;

public class Location implements Cloneable {
  private final World world;
  private double x, y, z;
  private float yaw;

  public Location(World world, double x, double y, double z) { this.world = world; this.x = x; this.y = y; this.z = z; }

  public World getWorld() { return world; }
  public double getX() { return x; }
  public double getY() { return y; }
  public double getZ() { return z; }
  public float getYaw() { return yaw; }
  public void setYaw(float yaw) { this.yaw = yaw; }

  public Location add(double dx, double dy, double dz) { x += dx; y += dy; z += dz; return this; }
  public Location subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }
  /**
   * Gives a new value-equal Chunk each call, where Bukkit asks the world for it, loading the
   * chunk.
   */
  public Chunk getChunk() { return new Chunk(world, (int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4); }

  public Location clone() {
    try { return (Location) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
  }
}
