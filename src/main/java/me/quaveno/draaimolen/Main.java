/*
 * Plugin entry point: on enable it stores itself for getPlugin, registers the carousel command,
 * three Bukkit event listeners and a ProtocolLib listener for steer-vehicle packets, starts the
 * Engine, and then prepares the data folder and configuration. The public static strings are the
 * message templates Commands sends through createMessage. On disable every ride in the map is
 * despawned.
 */
package me.quaveno.draaimolen;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

import me.quaveno.draaimolen.listeners.ChunkListener;
import me.quaveno.draaimolen.listeners.InteractListener;
import me.quaveno.draaimolen.listeners.JoinLeaveListener;
import me.quaveno.draaimolen.listeners.SteerVehicleListener;
import me.quaveno.draaimolen.managers.DataManager;
import me.quaveno.draaimolen.objects.Ride;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
  private static JavaPlugin plugin;
  public static float maxHeight;
  public static String noPermission;
  public static String notSpawned;
  public static String alreadySpawned;
  public static String wrongSpeed;
  public static String succesCreate;
  public static String succesRemove;
  public static String succesSpawn;
  public static String succesDespawn;
  public static String succesLock;
  public static String succesUnlock;
  public static String succesSpeed;

  public void onEnable()
  {
    // Set first, because the command handler and other code reach the plugin through getPlugin().
    plugin = this;

    getCommand("carousel").setExecutor(new Commands());

    Bukkit.getPluginManager().registerEvents(new InteractListener(), this);
    Bukkit.getPluginManager().registerEvents(new ChunkListener(), this);
    Bukkit.getPluginManager().registerEvents(new JoinLeaveListener(), this);

    ProtocolManager protocolManager = ProtocolLibrary.getProtocolManager();
    protocolManager.addPacketListener(new SteerVehicleListener(
      this, new PacketType[] { PacketType.Play.Client.STEER_VEHICLE }));

    // Runs off the main server thread every tick after a one-tick delay, so every Ride.update call
    // happens asynchronously.
    new Engine().runTaskTimerAsynchronously(this, 1L, 1L);

    File pluginFolder = getDataFolder();
    pluginFolder.mkdirs();

    File ridesFile = new File(pluginFolder, "rides.yml");
    try {
      // createNewFile does nothing when rides.yml already exists, so stored rides are kept across
      // restarts.
      ridesFile.createNewFile();
      DataManager.exportConfig();
    } catch (IOException|URISyntaxException ex) {
      ex.printStackTrace();
    }
    // Outside the try, so the configuration is imported even when creating the file or exporting
    // the config failed.
    DataManager.importConfig();
  }

  public void onDisable() {
    for (Ride ride : Ride.getRides().values())
      ride.despawn();
  }

  public static JavaPlugin getPlugin()
  {
    return plugin;
  }
}
