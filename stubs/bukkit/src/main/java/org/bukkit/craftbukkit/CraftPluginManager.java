// Stand-in for the Minecraft server (host): loads the plugins of plugins/, enables and disables
// them, dispatches events and resolves permissions.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_18_R2.CraftServer;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public class CraftPluginManager implements PluginManager {
    private static final Logger log = Logger.getLogger("Minecraft");
    private final CraftServer server;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    private final List<PluginClassLoader> loaders = new CopyOnWriteArrayList<>();
    private final Map<Plugin, Map<String, PluginCommand>> commands = new ConcurrentHashMap<>();
    private final Map<String, Permission> permissions = new ConcurrentHashMap<>();

    public CraftPluginManager(CraftServer server) { this.server = server; }

    /** Loads every plugins/*.jar (depend and softdepend first) and calls onLoad. */
    public void loadPlugins(File directory) {
        Map<String, PluginDescriptionFile> found = new LinkedHashMap<>();
        Map<String, File> files = new HashMap<>();
        File[] jars = directory.listFiles((d, n) -> n.endsWith(".jar"));
        if (jars == null) return;
        Arrays.sort(jars);
        for (File jar : jars) {
            try (JarFile jf = new JarFile(jar); InputStream in = jf.getInputStream(jf.getJarEntry("plugin.yml"))) {
                PluginDescriptionFile d = new PluginDescriptionFile(in);
                // A later jar, by sorted file name, that names the same plugin silently replaces
                // the earlier one; Bukkit logs an ambiguous plugin name instead.
                found.put(d.getName(), d);
                files.put(d.getName(), jar);
            } catch (Exception ex) {
                log.log(Level.SEVERE, "Could not load '" + jar.getPath() + "' in folder '" + directory.getPath() + "'", ex);
            }
        }
        Set<String> order = new LinkedHashSet<>();
        for (String name : found.keySet()) visit(name, found, order, new LinkedHashSet<>());
        for (String name : order) {
            PluginDescriptionFile d = found.get(name);
            try {
                Map<String, PluginCommand> cmds = new HashMap<>();
                PluginClassLoader loader = new PluginClassLoader(getClass().getClassLoader(), server, d, new File(directory, name), files.get(name), loaders);
                loaders.add(loader);
                Class<?> main = Class.forName(d.getMain(), true, loader);
                JavaPlugin plugin = main.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
                d.getCommands().forEach((label, map) -> cmds.put(label.toLowerCase(Locale.ROOT), command(label, map, plugin)));
                commands.put(plugin, cmds);
                plugins.add(plugin);
            } catch (Throwable ex) {
                log.log(Level.SEVERE, "Could not load '" + files.get(name).getPath() + "' in folder '" + directory.getPath() + "'", ex);
            }
        }
        for (Plugin plugin : plugins) {
            try {
                plugin.getLogger().info("Loading " + plugin.getDescription().getFullName());
                plugin.onLoad();
            } catch (Throwable ex) {
                log.log(Level.SEVERE, ex.getMessage() + " initializing " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
            }
        }
    }

    private void visit(String name, Map<String, PluginDescriptionFile> found, Set<String> order, Set<String> path) {
        PluginDescriptionFile d = found.get(name);
        // A name already on the path returns without being ordered. So every plugin in a depend
        // cycle, and each plugin that depends on one, is skipped without a message; Bukkit reports
        // the circular dependency.
        if (order.contains(name) || !path.add(name)) return;
        List<String> missing = new ArrayList<>(d.getDepend());
        missing.removeAll(found.keySet());
        if (!missing.isEmpty()) {
            log.severe("Could not load '" + name + "': Unknown/missing dependency plugins: " + missing);
            return;
        }
        for (String dep : d.getDepend()) visit(dep, found, order, path);
        // loadbefore is not read here, unlike Bukkit, which orders a plugin ahead of the plugins
        // it lists there.
        for (String dep : d.getSoftDepend()) if (found.containsKey(dep)) visit(dep, found, order, path);
        for (String dep : d.getDepend()) if (!order.contains(dep)) return;
        order.add(name);
    }

    private static PluginCommand command(String label, Map<String, Object> map, Plugin plugin) {
        PluginCommand c = new PluginCommand(label, plugin);
        if (map.get("usage") != null) c.setUsage(map.get("usage").toString());
        if (map.get("permission") != null) c.setPermission(map.get("permission").toString());
        if (map.get("permission-message") != null) c.setPermissionMessage(map.get("permission-message").toString());
        // Only usage, permission, permission-message and aliases are read; description is ignored,
        // unlike Bukkit's command parser.
        if (map.get("aliases") instanceof List<?> l) c.setAliases(l.stream().map(Object::toString).toList());
        else if (map.get("aliases") != null) c.setAliases(List.of(map.get("aliases").toString()));
        return c;
    }

    public void enablePlugins() { for (Plugin p : plugins) enablePlugin(p); }

    public void disablePlugins() {
        List<Plugin> reverse = new ArrayList<>(plugins);
        java.util.Collections.reverse(reverse);
        for (Plugin p : reverse) disablePlugin(p);
    }

    /** Closes the plugins' class loaders once they are disabled. */
    public void close() {
        for (PluginClassLoader l : loaders) {
            try {
                l.close();
            } catch (Exception ignored) {
            }
        }
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        for (Permission p : plugin.getDescription().getPermissions()) {
            try {
                addPermission(p);
            } catch (IllegalArgumentException ex) {
                log.warning("Plugin " + plugin.getDescription().getFullName() + " tried to register permission '" + p.getName() + "' but it's already registered");
            }
        }
        server.getCommandMap().registerAll(plugin.getName(), new ArrayList<>(commands.getOrDefault(plugin, Map.of()).values()));
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        try {
            ((PluginClassLoader) plugin.getClass().getClassLoader()).setEnabled(true);
        } catch (Throwable ex) {
            log.log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        try {
            ((PluginClassLoader) plugin.getClass().getClassLoader()).setEnabled(false);
        } catch (Throwable ex) {
            log.log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
        }
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        HandlerList.unregisterAll(plugin);
    }

    @Override public Plugin getPlugin(String name) {
        // This is an exact, case-sensitive name match; Bukkit's lookup also turns spaces into
        // underscores and finds plugins by their provides entries.
        for (Plugin p : plugins) if (p.getName().equals(name)) return p;
        return null;
    }

    @Override public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }

    /**
     * There is no thread check here; Bukkit throws IllegalStateException when a synchronous event
     * is called off the main thread or an asynchronous one on it.
     */
    @Override public void callEvent(Event event) {
        for (RegisteredListener l : event.getHandlers().getRegisteredListeners()) {
            if (!l.getPlugin().isEnabled()) continue;
            try {
                l.callEvent(event);
            } catch (Throwable ex) {
                Throwable cause = ex instanceof EventException && ex.getCause() != null ? ex.getCause() : ex;
                log.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + l.getPlugin().getDescription().getFullName(), cause);
            }
        }
    }

    /**
     * A disabled plugin can register listeners here, and in registerEvent too; Bukkit throws
     * IllegalPluginAccessException for that.
     */
    @Override public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler eh = m.getAnnotation(EventHandler.class);
            if (eh == null || m.isBridge() || m.isSynthetic()) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                plugin.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + m.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            Class<? extends Event> type = m.getParameterTypes()[0].asSubclass(Event.class);
            m.setAccessible(true);
            EventExecutor executor = (l, event) -> {
                if (!type.isInstance(event)) return;
                try {
                    m.invoke(l, event);
                } catch (InvocationTargetException ex) {
                    throw new EventException(ex.getCause());
                } catch (Throwable ex) {
                    throw new EventException(ex);
                }
            };
            handlerList(type).register(new RegisteredListener(listener, executor, eh.priority(), plugin, eh.ignoreCancelled()));
        }
    }

    @Override public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {
        handlerList(event).register(new RegisteredListener(listener, executor, priority, plugin, ignoreCancelled));
    }

    private static HandlerList handlerList(Class<?> type) {
        for (Class<?> c = type; c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("getHandlerList");
                m.setAccessible(true);
                return (HandlerList) m.invoke(null);
            } catch (NoSuchMethodException ignored) {
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        }
        // Bukkit throws IllegalPluginAccessException here rather than IllegalStateException.
        throw new IllegalStateException("Unable to find handler list for event " + type.getName() + ". Static getHandlerList method required!");
    }

    public Permission getPermission(String name) { return permissions.get(name.toLowerCase(Locale.ROOT)); }

    public void addPermission(Permission perm) {
        if (permissions.putIfAbsent(perm.getName().toLowerCase(Locale.ROOT), perm) != null)
            throw new IllegalArgumentException("The permission " + perm.getName().toLowerCase(Locale.ROOT) + " is already defined!");
    }

    /** As Bukkit resolves a node: set on the sender (or through a parent's children), else the declared default, else operators only. */
    public boolean hasPermission(boolean op, Map<String, Boolean> set, String node) {
        Map<String, Boolean> effective = new HashMap<>();
        for (Permission p : permissions.values()) if (p.getDefault().getValue(op)) grant(effective, p.getName(), true, 0);
        set.forEach((n, v) -> grant(effective, n, v, 0));
        String n = node.toLowerCase(Locale.ROOT);
        if (effective.containsKey(n)) return effective.get(n);
        Permission p = getPermission(n);
        return (p != null ? p.getDefault() : Permission.DEFAULT_PERMISSION).getValue(op);
    }

    private void grant(Map<String, Boolean> effective, String node, boolean value, int depth) {
        effective.put(node.toLowerCase(Locale.ROOT), value);
        Permission p = getPermission(node);
        // Children are followed at most 32 levels, so a cycle of child permissions stops there. A
        // false grant flips each child's value: a child listed true becomes false.
        if (p != null && depth < 32) p.getChildren().forEach((child, v) -> grant(effective, child, v ^ !value, depth + 1));
    }
}
