/*
 * Handles the carousel command by matching the first argument, ignoring case, against a fixed set
 * of subcommands and running that branch. Most branches check permission, then argument count,
 * then whether the named ride is a key in the static ride map and spawned, before acting on that
 * Ride or on stored data through DataManager. Replies come from Main's static message strings,
 * with placeholders filled by createMessage. Every path returns true, so Bukkit never shows the
 * command's registered usage text.
 */
package me.quaveno.draaimolen;

import java.io.IOException;

import me.quaveno.draaimolen.managers.DataManager;
import me.quaveno.draaimolen.objects.Ride;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands
  implements CommandExecutor
{
  /**
   * Branches do not return after success, so control falls through to the later tests; since
   * args[0] can equal only one subcommand name, no second branch runs.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Tested before the help branch and without any permission check; the plugin description is
    // read through Main.getPlugin(), which onEnable sets.
    if ((args.length > 0) && (args[0].equalsIgnoreCase("info"))) {
      sender.sendMessage(ChatColor.DARK_GRAY + "=-=-=-=-=" + ChatColor.GOLD + "Carousel Info" + ChatColor.DARK_GRAY + "=-=-=-=-=");
      sender.sendMessage(ChatColor.GREEN + "Name: " + ChatColor.WHITE + Main.getPlugin().getDescription().getName());
      sender.sendMessage(ChatColor.GREEN + "Author: " + ChatColor.WHITE + Main.getPlugin().getDescription().getAuthors());
      sender.sendMessage(ChatColor.GREEN + "Version: " + ChatColor.WHITE + Main.getPlugin().getDescription().getVersion());
      sender.sendMessage(ChatColor.GREEN + "Description: " + ChatColor.WHITE + Main.getPlugin().getDescription().getDescription());
      return true;
    }
    // An empty argument array ends here, which is what makes every later args[0] access safe.
    if ((args.length == 0) || (args[0].equalsIgnoreCase("help"))) {
      if (!hasPermission(sender, "carousel.helpmenu")) {
        return true;
      }
      sender.sendMessage(ChatColor.DARK_GRAY + "=-=-=-=-=" + ChatColor.GOLD + "Carousel Help" + ChatColor.DARK_GRAY + "=-=-=-=-=");
      sender.sendMessage(ChatColor.GREEN + "/carousel create <name> <radius> <cars> <clockwise (true/false)>");
      sender.sendMessage(ChatColor.GREEN + "/carousel spawn <name>");
      sender.sendMessage(ChatColor.GREEN + "/carousel lock <name>");
      sender.sendMessage(ChatColor.GREEN + "/carousel setspeed <name> <speed(0-3)>");
      sender.sendMessage(ChatColor.GREEN + "/carousel togglespeed <name> <speed>");
      sender.sendMessage(ChatColor.GREEN + "/carousel unlock <name>");
      sender.sendMessage(ChatColor.GREEN + "/carousel despawn <name>");
      sender.sendMessage(ChatColor.GREEN + "/carousel remove <name>");
      sender.sendMessage(ChatColor.GREEN + "/carousel info");
      return true;
    }
    if (args[0].equalsIgnoreCase("create")) {
      // The ride's centre is the player's own location, so a sender that is not a player gets no
      // reply and nothing is created.
      if (!(sender instanceof Player)) {
        return true;
      }
      if (!hasPermission(sender, "carousel.create")) {
        return true;
      }
      if (args.length < 5) {
        sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.GREEN + "/carousel create <name> <radius> <cars> <clockwise (true/false)>");
        return true;
      }
      Ride ride;
      try {
        // Radius and car count throw NumberFormatException on text such as "abc", but
        // Boolean.parseBoolean never throws: anything other than "true" in any case, for example
        // "yes", gives false.
        ride = new Ride(args[1], ((Player)sender).getLocation(), Float.parseFloat(args[2]), Integer.parseInt(args[3]), Boolean.parseBoolean(args[4]));
      } catch (NumberFormatException ex) {
        sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.GREEN + "/carousel create <name> <radius> <cars> <clockwise (true/false)>");
        return true;
      }
      try {
        // The new ride is only written out, not spawned; the spawn subcommand later loads it back
        // by name.
        DataManager.exportRide(ride);
      } catch (IOException ex) {
        sender.sendMessage(ChatColor.RED + "Error: something went wrong creating the ride. Error log in console!");
        ex.printStackTrace();
        return true;
      }
      sender.sendMessage(createMessage(Main.succesCreate, sender, args[1]));
    }
    if (args[0].equalsIgnoreCase("spawn")) {
      if (!hasPermission(sender, "carousel.spawn")) {
        return true;
      }
      if (args.length < 2) {
        sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.GREEN + "/carousel spawn <name>");
        return true;
      }

      // The containsKey test comes first so isSpawned is never called on the null that get returns
      // for an unknown name.
      if ((Ride.getRides().containsKey(args[1])) && Ride.getRides().get(args[1]).isSpawned()) {
        sender.sendMessage(createMessage(Main.alreadySpawned, sender, args[1]));
        return true;
      }
      // A spawn always reloads the ride from stored data rather than reusing a map entry; null
      // means no ride could be loaded under that name.
      Ride ride = DataManager.importRide(args[1]);
      if (ride == null) {
        sender.sendMessage(ChatColor.RED + "Error: Couldn't load ride, maybe this ride doesn't exists?");
        return true;
      }
      ride.spawn();
      sender.sendMessage(createMessage(Main.succesSpawn, sender, args[1]));
    }
    if (args[0].equalsIgnoreCase("setspeed")) {
      if (!hasPermission(sender, "carousel.setspeed")) {
        return true;
      }
      if (args.length < 3) {
        sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.GREEN + "/carousel setspeed <name> <speed(0-3)>");
        return true;
      }
      if (!isRideSpawned(args[1], sender)) {
        return true;
      }
      float speed;
      try {
        speed = Float.parseFloat(args[2]);
      } catch (NumberFormatException ex) {
        sender.sendMessage(createMessage(Main.wrongSpeed, sender, args[1]));
        return true;
      }
      // Both bounds are inclusive, so "3" is accepted and "3.5" or "-1" is rejected.
      if ((speed < 0.0F) || (speed > 3.0F)) {
        sender.sendMessage(createMessage(Main.wrongSpeed, sender, args[1]));
        return true;
      }
      Ride.getRides().get(args[1]).setSpeed(speed);
      sender.sendMessage(createMessage(Main.succesSpeed, sender, args[1]));
    }
    if (args[0].equalsIgnoreCase("togglespeed")) {
      if (!hasPermission(sender, "carousel.togglespeed")) {
        return true;
      }
      if (args.length < 3) {
        sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.GREEN + "/carousel togglespeed <name> <speed>");
        return true;
      }
      if (!isRideSpawned(args[1], sender)) {
        return true;
      }
      Ride ride = Ride.getRides().get(args[1]);
      float speed;
      try {
        speed = Float.parseFloat(args[2]);
      } catch (NumberFormatException ex) {
        sender.sendMessage(createMessage(Main.wrongSpeed, sender, args[1]));
        return true;
      }
      // The argument is a change added to the current speed, and may be negative; at speed 2.5 a
      // change of 1 gives 3.5 and is rejected, while -0.5 gives 2.0 and is applied.
      if ((ride.getSpeed() + speed > 3.0F) || (ride.getSpeed() + speed < 0.0F)) {
        sender.sendMessage(createMessage(Main.wrongSpeed, sender, args[1]));
        return true;
      }
      ride.setSpeed(ride.getSpeed() + speed);
      sender.sendMessage(createMessage(Main.succesSpeed, sender, args[1]));
    }
    if (args[0].equalsIgnoreCase("despawn")) {
      if (!hasPermission(sender, "carousel.despawn")) {
        return true;
      }
      if (args.length < 2) {
        sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.GREEN + "/carousel despawn <name>");
        return true;
      }
      if (!isRideSpawned(args[1], sender)) {
        return true;
      }
      Ride.getRides().get(args[1]).despawn();
      sender.sendMessage(createMessage(Main.succesDespawn, sender, args[1]));
    }
    if (args[0].equalsIgnoreCase("remove")) {
      if (!hasPermission(sender, "carousel.remove")) {
        return true;
      }
      if (args.length < 2) {
        sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.GREEN + "/carousel remove <name>");
        return true;
      }
      // Removal works whether or not the ride is loaded: a loaded ride is despawned before it
      // leaves the map, and the stored copy is deleted in every case.
      if (Ride.getRides().containsKey(args[1])) {
        Ride ride = Ride.getRides().get(args[1]);
        ride.despawn();
        Ride.getRides().remove(args[1]);
      }
      try {
        DataManager.removeRide(args[1]);
      } catch (IOException ex) {
        sender.sendMessage(ChatColor.RED + "Error: something went wrong removing the ride. Error log in console!");
        ex.printStackTrace();
        return true;
      }
      sender.sendMessage(createMessage(Main.succesRemove, sender, args[1]));
    }
    if (args[0].equalsIgnoreCase("lock")) {
      if (!hasPermission(sender, "carousel.lock")) {
        return true;
      }
      if (args.length < 2) {
        sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.GREEN + "/carousel lock <name>");
        return true;
      }
      if (!isRideSpawned(args[1], sender)) {
        return true;
      }
      Ride.getRides().get(args[1]).lock();
      sender.sendMessage(createMessage(Main.succesLock, sender, args[1]));
    }
    if (args[0].equalsIgnoreCase("unlock")) {
      if (!hasPermission(sender, "carousel.unlock")) {
        return true;
      }
      if (args.length < 2) {
        sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.GREEN + "/carousel unlock <name>");
        return true;
      }
      if (!isRideSpawned(args[1], sender)) {
        return true;
      }
      Ride.getRides().get(args[1]).unlock();
      sender.sendMessage(createMessage(Main.succesUnlock, sender, args[1]));
    }
    return true;
  }

  /**
   * Checks that the name is a key in the ride map and that the ride is spawned.
   */
  private boolean isRideSpawned(String name, CommandSender sender) {
    // Short-circuit evaluation keeps get from being dereferenced when the name is not a key.
    if (!Ride.getRides().containsKey(name) || !Ride.getRides().get(name).isSpawned()) {
      sender.sendMessage(createMessage(Main.notSpawned, sender, name));
      return false;
    }
    return true;
  }

  private boolean hasPermission(CommandSender sender, String permission) {
    // Only players are checked, so the console and other non-player senders pass every permission
    // test.
    if (!(sender instanceof Player))
      return true;
    Player player = (Player)sender;
    if (player.hasPermission(permission)) {
      return true;
    }
    // The ride name is empty here, so a %ride% placeholder in this message becomes an empty
    // string.
    player.sendMessage(createMessage(Main.noPermission, sender, ""));
    return false;
  }

  private String createMessage(String message, CommandSender sender, String rideName)
  {
    // The & to § swap runs before the names are inserted, so an & inside a sender or ride name
    // stays literal; for example "&aDone %ride%" with ride "x" gives "§aDone x".
    return message.replace("&", "§").replace("%sender%", sender.getName())
      .replace("%ride%", rideName);
  }
}
