// Stand-in for Bukkit's PluginManager: registers listeners and hands events to them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
  private final List<Object[]> handlers = new ArrayList<>();

  public void registerEvents(Listener listener, Plugin plugin) {
    for (Method method : listener.getClass().getMethods())
      if (method.isAnnotationPresent(EventHandler.class))
        handlers.add(new Object[] { listener, method });
  }

  /** Hands the event to each handler whose parameter is the event's own class. */
  public <T extends Event> T callEvent(T event) throws ReflectiveOperationException {
    for (Object[] handler : handlers)
      if (((Method) handler[1]).getParameterTypes()[0] == event.getClass())
        ((Method) handler[1]).invoke(handler[0], event);
    return event;
  }
}
