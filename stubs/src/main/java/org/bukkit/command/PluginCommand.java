// Stand-in for Bukkit's PluginCommand: a plugin.yml command and its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
  private CommandExecutor executor;

  public PluginCommand(String name) { super(name); }

  public CommandExecutor getExecutor() { return executor; }
  public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
