// Stand-in for Bukkit's Entity: a place in a world, a vehicle and passengers; no physics.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;

public class Entity {
  public final int id;
  private Location location;
  private Entity vehicle;
  private final List<Entity> passengers = new ArrayList<>();
  private String customName;

  public Entity(Location location) {
    this.location = location.clone();
    id = location.getWorld().add(this);
  }

  /** A passenger stands where its vehicle is. */
  public Location getLocation() { return vehicle != null ? vehicle.getLocation() : location.clone(); }

  /** As in the game, an entity carrying a passenger is not moved. */
  public boolean teleport(Location to) {
    if (!passengers.isEmpty())
      return false;
    leaveVehicle();
    location = to.clone();
    return true;
  }

  public boolean addPassenger(Entity passenger) {
    passenger.leaveVehicle();
    passenger.vehicle = this;
    return passengers.add(passenger);
  }

  public List<Entity> getPassengers() { return new ArrayList<>(passengers); }
  public boolean isInsideVehicle() { return vehicle != null; }
  public Entity getVehicle() { return vehicle; }

  public boolean leaveVehicle() {
    if (vehicle == null)
      return false;
    location = vehicle.getLocation();
    vehicle.passengers.remove(this);
    vehicle = null;
    return true;
  }

  public void remove() {
    leaveVehicle();
    for (Entity passenger : getPassengers())
      passenger.leaveVehicle();
    location.getWorld().getEntities().remove(this);
  }

  public String getCustomName() { return customName; }
  public void setCustomName(String customName) { this.customName = customName; }
  /** Gravity, damage, sound and AI have no effect in the stand-in, which has no physics. */
  public void setInvulnerable(boolean invulnerable) {}
  public void setAI(boolean ai) {}
  public void setGravity(boolean gravity) {}
  public void setSilent(boolean silent) {}
}
