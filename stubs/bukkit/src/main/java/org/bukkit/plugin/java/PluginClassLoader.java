// Stand-in for the Bukkit API: PluginClassLoader, one per plugin jar. It looks in its own jar
// (and the jars added with addURL) first, then in the other plugins' jars, then in the server's
// loader; the server's own API and libraries always come from the server.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public class PluginClassLoader extends URLClassLoader {
    private static final String[] SERVER_PACKAGES = {"org.bukkit.", "net.minecraft.", "net.md_5.bungee.", "org.yaml.snakeyaml.",
            "com.google.gson.", "com.google.common.", "org.sqlite.", "com.mysql."};

    static {
        ClassLoader.registerAsParallelCapable();
    }

    private final List<PluginClassLoader> loaders;
    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder, file;
    JavaPlugin plugin;

    /** The host makes one per plugin; loaders is the list of every plugin loader of that server. */
    public PluginClassLoader(ClassLoader parent, Server server, PluginDescriptionFile description, File dataFolder, File file,
                             List<PluginClassLoader> loaders) throws java.net.MalformedURLException {
        super(new URL[] {file.toURI().toURL()}, parent);
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        this.loaders = loaders;
    }

    @Override public void addURL(URL url) { super.addURL(url); }

    private static boolean serverOwned(String name) {
        for (String p : SERVER_PACKAGES) if (name.startsWith(p)) return true;
        return false;
    }

    @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class<?> c = null;
        if (!serverOwned(name)) {
            c = findOwn(name);
            for (int i = 0; c == null && i < loaders.size(); i++) if (loaders.get(i) != this) c = loaders.get(i).findOwn(name);
        }
        if (c == null) c = getParent().loadClass(name);
        if (resolve) resolveClass(c);
        return c;
    }

    Class<?> findOwn(String name) {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c != null) return c;
            try {
                return findClass(name);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }

    @Override public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : getParent().getResource(name);
    }

    void initialize(JavaPlugin javaPlugin) {
        if (plugin != null) throw new IllegalArgumentException("Plugin already initialized!");
        plugin = javaPlugin;
        javaPlugin.init(server, description, dataFolder, file, this);
    }

    /** Enables or disables the plugin, calling onEnable or onDisable (host use). */
    public void setEnabled(boolean enabled) { plugin.setEnabled(enabled); }
}
