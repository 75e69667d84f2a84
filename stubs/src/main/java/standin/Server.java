// Stand-in for a Bukkit server with ProtocolLib: loads one plug-in jar and plays the host's part
// from typed lines, one world named "world", its clock ticking only on "wait N".
package standin;

import com.comphenix.protocol.*;
import com.comphenix.protocol.events.*;
import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.player.*;
import org.bukkit.event.world.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
  public final World world = new World("world");
  public final PluginManager pluginManager = new PluginManager();
  public final PrintStream out;
  private final File folder;
  private final Map<String, Player> players = new HashMap<>();
  private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
  private long tick;
  private JavaPlugin plugin;
  private final CommandSender console = new CommandSender() {
    public String getName() { return "CONSOLE"; }
    public void sendMessage(String message) { out.println("[CONSOLE] " + message); }
  };

  public Server(File folder, PrintStream out) {
    this.folder = folder;
    this.out = out;
    Bukkit.server = this;
    ProtocolLibrary.manager = new ProtocolManager();
  }

  /** Loads the plug-in as a server does: plugin.yml, its main class, its data folder, onEnable. */
  public void load(File jar) throws Exception {
    ClassLoader loader = new PluginLoader(jar.toURI().toURL());
    PluginDescriptionFile description;
    try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
      description = new PluginDescriptionFile(new Yaml().load(in));
    }
    plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
    plugin.init(description, new File(folder, "plugins/" + description.getName()));
    plugin.onEnable();
  }

  /** Runs one typed line; what goes wrong is printed, as a server logs it. */
  public void handle(String line) {
    String[] words = line.trim().split("\\s+");
    try {
      run(words, players.get(words[0]));
    } catch (Exception ex) {
      out.println("error: " + (ex.getCause() != null ? ex.getCause() : ex));
    }
  }

  private void run(String[] words, Player player) throws Exception {
    switch (player != null ? words[1] : words[0]) {
      case "" -> { }
      case "join" -> players.put(words[1], new Player(words[1], new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]))));
      case "op" -> players.get(words[1]).op = true;
      case "carousel" -> command(console, words);
      case "list" -> list();
      // Time moves only here, one tick per count, whereas a Bukkit server ticks by itself, about
      // twenty times a second.
      case "wait" -> { for (int i = Integer.parseInt(words[1]); i > 0; i--) tick(); }
      case "unload" -> out.println("unload " + (words[1].equals("world")
        ? cancelled(new WorldUnloadEvent(world))
        : cancelled(new ChunkUnloadEvent(new Chunk(world, Integer.parseInt(words[1]), Integer.parseInt(words[2]))))));
      case "click" -> {
        Entity target = world.getEntities().stream().filter(entity -> entity.id == Integer.parseInt(words[2])).findFirst().orElseThrow();
        pluginManager.callEvent(new PlayerInteractAtEntityEvent(player, target));
        // As in the game, a click on a horse that no plug-in cancels mounts it.
        if (!pluginManager.callEvent(new PlayerInteractEntityEvent(player, target)).isCancelled() && target instanceof Horse)
          target.addPassenger(player);
      }
      case "sneak" -> {
        PacketEvent steer = new PacketEvent(PacketType.Play.Client.STEER_VEHICLE, player, new PacketContainer(false, true));
        if (!ProtocolLibrary.manager.receive(steer).isCancelled())
          player.leaveVehicle();
      }
      case "quit" -> {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        // As in the game, the vehicle a quitting player still sits on leaves with them.
        if (player.getVehicle() != null)
          player.getVehicle().remove();
        player.remove();
        players.remove(words[0]);
      }
      default -> {
        if (player == null || !words[1].startsWith("/"))
          throw new IllegalArgumentException("unknown line");
        words[1] = words[1].substring(1);
        command(player, Arrays.copyOfRange(words, 1, words.length));
      }
    }
  }

  private void command(CommandSender sender, String[] words) {
    PluginCommand command = plugin.getCommand(words[0]);
    if (command == null)
      sender.sendMessage("Unknown command.");
    else
      command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
  }

  private String cancelled(Event event) throws ReflectiveOperationException {
    return pluginManager.callEvent(event).isCancelled() ? "cancelled" : "done";
  }

  private void list() {
    for (Entity entity : world.getEntities()) {
      Location at = entity.getLocation();
      out.printf(Locale.ROOT, "%d %s %s %.2f %.2f %.2f yaw %.1f%s%s%n", entity.id, entity.getClass().getSimpleName(), name(entity),
        at.getX(), at.getY(), at.getZ(), at.getYaw(), entity instanceof ArmorStand stand && !stand.isVisible() ? " hidden" : "",
        entity.getPassengers().isEmpty() ? "" : " rider " + name(entity.getPassengers().get(0)));
    }
  }

  private static String name(Entity entity) {
    return entity instanceof Player player ? player.getName() : entity.getCustomName();
  }

  /**
   * Tasks from runTaskTimerAsynchronously land here and run on the calling thread during tick,
   * whereas Bukkit runs asynchronous tasks on worker threads.
   */
  public void schedule(Runnable task, long delay, long period) {
    tasks.put(task, new long[] { tick + delay, period });
  }

  /** One tick: each task that is due runs; one that throws is printed and stays scheduled. */
  private void tick() {
    tick++;
    for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
      if (task.getValue()[0] > tick)
        continue;
      task.getValue()[0] += task.getValue()[1];
      try {
        task.getKey().run();
      } catch (RuntimeException ex) {
        out.println("task error: " + ex);
      }
    }
  }

  public void stop() {
    plugin.onDisable();
    out.println("entities left:");
    list();
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("."), System.out);
    server.load(new File(args[0]));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
      server.handle(line);
    server.stop();
  }

  /** Loads the plug-in's own classes itself, fresh for each server; the API comes from the server. */
  private static class PluginLoader extends URLClassLoader {
    PluginLoader(URL url) { super(new URL[] { url }, Server.class.getClassLoader()); }

    /**
     * The jar is searched before the parent loader, reversing URLClassLoader's usual parent-first
     * order, so a class present in both comes from the jar.
     */
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
      Class<?> loaded = findLoadedClass(name);
      try {
        return loaded != null ? loaded : findClass(name);
      } catch (ClassNotFoundException ex) {
        return super.loadClass(name, resolve);
      }
    }
  }
}
