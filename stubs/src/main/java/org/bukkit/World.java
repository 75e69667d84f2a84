// Stand-in for Bukkit's World: a name and the entities in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;

public class World {
  private final String name;
  private final List<Entity> entities = new ArrayList<>();
  private int lastId;

  public World(String name) { this.name = name; }

  public String getName() { return name; }
  public List<Entity> getEntities() { return entities; }

  /** Adds an entity and gives it the world's next id. */
  public int add(Entity entity) { entities.add(entity); return ++lastId; }

  public <T extends Entity> T spawn(Location location, Class<T> type) {
    return type.cast(type == Horse.class ? new Horse(location) : new ArmorStand(location));
  }
}
