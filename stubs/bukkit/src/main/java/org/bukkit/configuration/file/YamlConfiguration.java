// Stand-in for the Bukkit API: YamlConfiguration, over SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    private Yaml yaml() {
        DumperOptions d = new DumperOptions();
        d.setIndent(options().indent());
        d.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        d.setWidth(Integer.MAX_VALUE);
        LoaderOptions l = new LoaderOptions();
        l.setMaxAliasesForCollections(Integer.MAX_VALUE);
        // SafeConstructor builds only plain types, so entries marked for ConfigurationSerializable
        // become sections here rather than objects as in Bukkit.
        return new Yaml(new org.yaml.snakeyaml.constructor.SafeConstructor(l), new org.yaml.snakeyaml.representer.Representer(d), d, l);
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : section.getValues(false).entrySet())
            r.put(e.getKey(), e.getValue() instanceof ConfigurationSection s ? toMap(s) : e.getValue());
        return r;
    }

    @Override public String saveToString() {
        Map<String, Object> values = toMap(this);
        String dump = values.isEmpty() ? "" : yaml().dump(values);
        String header = options().header();
        if (header == null || header.isEmpty()) return dump;
        StringBuilder sb = new StringBuilder();
        for (String line : header.split("\n", -1)) sb.append(line.isEmpty() ? "#" : "# " + line).append('\n');
        return sb.append('\n').append(dump).toString();
    }

    @Override public void loadFromString(String contents) throws InvalidConfigurationException {
        Object input;
        try {
            input = yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        } catch (ClassCastException e) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        // The header comments in the loaded text are not read into options().header() here, unlike
        // Bukkit.
        map.clear();
        if (input == null) return;
        if (!(input instanceof Map<?, ?> m)) throw new InvalidConfigurationException("Top level is not a Map.");
        for (Map.Entry<?, ?> e : m.entrySet()) {
            if (e.getValue() instanceof Map<?, ?> child) createSection(String.valueOf(e.getKey()), child);
            else set(String.valueOf(e.getKey()), e.getValue());
        }
    }

    @Override public YamlConfigurationOptions options() {
        if (options == null) options = new YamlConfigurationOptions(this);
        return (YamlConfigurationOptions) options;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ignored) {
        } catch (IOException | InvalidConfigurationException ex) {
            java.util.logging.Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return config;
    }
}
