// Stand-in for Bukkit's PluginDescriptionFile: what plugin.yml says.
package org.bukkit.plugin;

import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {
  private final Map<String, Object> yml;

  public PluginDescriptionFile(Map<String, Object> yml) { this.yml = yml; }

  public String getName() { return (String) yml.get("name"); }
  public String getMain() { return (String) yml.get("main"); }
  public String getVersion() { return String.valueOf(yml.get("version")); }
  public String getDescription() { return (String) yml.get("description"); }

  /**
   * Reads only author; none gives ["null"], not Bukkit's empty list.
   */
  public List<String> getAuthors() { return List.of(String.valueOf(yml.get("author"))); }

  @SuppressWarnings("unchecked")
  public Map<String, Object> getCommands() { return (Map<String, Object>) yml.getOrDefault("commands", Map.of()); }
}
