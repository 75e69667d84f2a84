// Stand-in for Bukkit's YamlConfiguration: dotted paths over a YAML file, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
  private final Map<String, Object> root;

  private YamlConfiguration(Map<String, Object> root) { this.root = root == null ? new LinkedHashMap<>() : root; }

  /** A missing or unreadable file gives an empty configuration, as in Bukkit. */
  public static YamlConfiguration loadConfiguration(File file) {
    try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
      // A malformed file throws SnakeYAML's exception, where Bukkit logs it and returns an empty
      // configuration.
      return new YamlConfiguration(new Yaml().load(in));
    } catch (IOException ex) {
      return new YamlConfiguration(null);
    }
  }

  private Object get(String path) {
    Object node = root;
    for (String key : path.split("\\."))
      node = node instanceof Map<?, ?> map ? map.get(key) : null;
    return node;
  }

  public boolean contains(String path) { return get(path) != null; }
  public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
  public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }
  public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }
  public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

  /** Sets the value at a dotted path, making the sections on the way; null removes it. */
  @SuppressWarnings("unchecked")
  public void set(String path, Object value) {
    String[] keys = path.split("\\.");
    Map<String, Object> node = root;
    for (int i = 0; i < keys.length - 1; i++)
      node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
    if (value == null)
      node.remove(keys[keys.length - 1]);
    else
      node.put(keys[keys.length - 1], value);
  }

  public void save(File file) throws IOException {
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    // Missing parent folders make this throw, where Bukkit creates them first.
    try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
      new Yaml(options).dump(root, out);
    }
  }
}
