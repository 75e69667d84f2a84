// Stand-in for Bukkit's JavaPlugin: its description, data folder and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {
  private PluginDescriptionFile description;
  private File dataFolder;
  private final Map<String, PluginCommand> commands = new HashMap<>();

  /** Called by the stand-in server before onEnable. */
  public final void init(PluginDescriptionFile description, File dataFolder) {
    this.description = description;
    this.dataFolder = dataFolder;
    for (String name : description.getCommands().keySet())
      commands.put(name, new PluginCommand(name));
  }

  public PluginDescriptionFile getDescription() { return description; }
  public File getDataFolder() { return dataFolder; }
  /**
   * Exact-name lookup only; Bukkit's getCommand also lowercases the name and finds aliases.
   */
  public PluginCommand getCommand(String name) { return commands.get(name); }
  public void onEnable() {}
  public void onDisable() {}
}
