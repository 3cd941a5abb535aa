// Stand-in for Libby's Bukkit library manager: fetches jars from Maven repositories into the
// plugin folder and adds them to the plugin's class loader.
package net.byteflux.libby;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitLibraryManager {
    private final Plugin plugin;
    private final Path saveDirectory;
    private final List<String> repositories = new ArrayList<>();

    public BukkitLibraryManager(Plugin plugin, String directoryName) {
        this.plugin = plugin;
        this.saveDirectory = plugin.getDataFolder().toPath().resolve(directoryName);
    }

    public void addMavenLocal() {
        repositories.add(Paths.get(System.getProperty("user.home"), ".m2", "repository").toUri().toString());
    }

    public void addMavenCentral() {
        repositories.add("https://repo1.maven.org/maven2/");
    }

    /**
     * Uses the jar already saved in the plugin folder, else downloads it from the first repository
     * that has it, then adds it to the plugin's class loader.
     */
    public void loadLibrary(Library library) {
        Path file = saveDirectory.resolve(library.getArtifactId() + '-' + library.getVersion() + ".jar");
        try {
            if (!Files.exists(file)) {
                download(library, file);
            }
            ClassLoader loader = plugin.getClass().getClassLoader();
            loader.getClass().getMethod("addURL", URL.class).invoke(loader, file.toUri().toURL());
        } catch (ReflectiveOperationException | IOException e) {
            throw new RuntimeException("Unable to load library " + library.getPath(), e);
        }
    }

    private void download(Library library, Path file) throws IOException {
        Files.createDirectories(saveDirectory);
        for (String repository : repositories) {
            try (InputStream in = new URL(repository + library.getPath()).openStream()) {
                Path temp = Files.createTempFile(saveDirectory, library.getArtifactId(), ".tmp");
                Files.copy(in, temp, StandardCopyOption.REPLACE_EXISTING);
                Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
                plugin.getLogger().info("Downloaded library " + library.getPath() + " from " + repository);
                return;
            } catch (IOException e) {
                plugin.getLogger().fine("Library " + library.getPath() + " not found in " + repository);
            }
        }
        throw new IOException("No repository holds " + library.getPath());
    }
}
