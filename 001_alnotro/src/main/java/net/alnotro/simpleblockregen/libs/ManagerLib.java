package net.alnotro.simpleblockregen.libs;

import java.util.logging.Logger;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.byteflux.libby.BukkitLibraryManager;
import net.byteflux.libby.Library;

/**
 * Loads the libraries that are not shaded into the plugin jar, commandflow and SimplixStorage,
 * into the folder "libs" of the plugin and onto its class path.
 */
public class ManagerLib implements SLLoader {

    private static final Logger log = Logger.getLogger(ManagerLib.class.getName());
    private final BukkitLibraryManager libraryManager;

    public ManagerLib(SimpleBlockRegen plugin) {
        this.libraryManager = new BukkitLibraryManager(plugin, "libs");
    }

    @Override
    public void load() {
        // The local repository is asked first, so a library already there is never downloaded.
        libraryManager.addMavenLocal();
        libraryManager.addMavenCentral();

        libraryManager.loadLibrary(Library.builder()
                .groupId("me.fixeddev")
                .artifactId("commandflow-bukkit")
                .version("0.5.2")
                .build());
        libraryManager.loadLibrary(Library.builder()
                .groupId("com.github.simplix-softworks")
                .artifactId("simplixstorage")
                .version("3.2.5")
                .build());
        log.fine("ManagerLib -> libraries loaded");
    }

    @Override
    public void unload() {
    }

    @Override
    public void reload() {
    }
}
