// Stand-in for the Bukkit API: PluginDescriptionFile, the contents of plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> map;
    private final List<Permission> permissions = new ArrayList<>();

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        try {
            map = new Yaml().load(stream);
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e, "plugin.yml is not valid YAML");
        }
        // Only presence is checked here, unlike Bukkit, which also rejects a name with characters
        // outside letters, digits, space, underscore, dot and hyphen, and a main class in the
        // org.bukkit package.
        if (map == null || map.get("name") == null || map.get("main") == null || map.get("version") == null)
            throw new InvalidDescriptionException("plugin.yml needs name, main and version");
        PermissionDefault def = map.get("default-permission") == null ? Permission.DEFAULT_PERMISSION
                : PermissionDefault.getByName(map.get("default-permission").toString());
        if (map.get("permissions") instanceof Map<?, ?> perms) {
            for (Map.Entry<?, ?> e : perms.entrySet()) readPermission(e.getKey().toString(), e.getValue(), def);
        }
    }

    private void readPermission(String name, Object value, PermissionDefault def) {
        Map<?, ?> m = value instanceof Map<?, ?> v ? v : Map.of();
        PermissionDefault d = m.get("default") == null ? def : PermissionDefault.getByName(m.get("default").toString());
        Map<String, Boolean> children = new LinkedHashMap<>();
        if (m.get("children") instanceof Map<?, ?> c) {
            for (Map.Entry<?, ?> e : c.entrySet()) {
                if (e.getValue() instanceof Map) readPermission(e.getKey().toString(), e.getValue(), d);
                children.put(e.getKey().toString(), !(e.getValue() instanceof Boolean b) || b);
            }
        } else if (m.get("children") instanceof List<?> c) {
            for (Object child : c) children.put(child.toString(), true);
        }
        permissions.add(new Permission(name, (String) m.get("description"), d == null ? def : d, children));
    }

    private String string(String key) { return map.get(key) == null ? null : map.get(key).toString(); }

    private List<String> list(String key) {
        List<String> r = new ArrayList<>();
        if (map.get(key) instanceof List<?> l) for (Object o : l) r.add(o.toString());
        else if (map.get(key) != null) r.add(map.get(key).toString());
        return r;
    }

    /**
     * Returns the name as written, unlike Bukkit, which replaces spaces with underscores.
     */
    public String getName() { return string("name"); }
    public String getMain() { return string("main"); }
    public String getVersion() { return string("version"); }
    public String getFullName() { return getName() + " v" + getVersion(); }
    public String getPrefix() { return string("prefix"); }
    public List<String> getAuthors() { List<String> a = list("author"); a.addAll(list("authors")); return a; }
    public List<String> getDepend() { return list("depend"); }
    public List<String> getSoftDepend() { return list("softdepend"); }
    public List<Permission> getPermissions() { return permissions; }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Map<String, Map<String, Object>> r = new LinkedHashMap<>();
        if (map.get("commands") instanceof Map<?, ?> c) {
            for (Map.Entry<?, ?> e : c.entrySet())
                r.put(e.getKey().toString(), e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : new LinkedHashMap<>());
        }
        return r;
    }
}
