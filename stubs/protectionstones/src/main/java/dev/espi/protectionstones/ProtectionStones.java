// Stand-in for ProtectionStones: the plugin; regions come from plugins/ProtectionStones/regions.txt.
package dev.espi.protectionstones;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.bukkit.plugin.java.JavaPlugin;

public class ProtectionStones extends JavaPlugin {
    private static ProtectionStones instance;

    public static ProtectionStones getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        File file = new File(getDataFolder(), "regions.txt");
        try {
            // Writing a regions.txt template happens only in this stub.
            if (!file.exists()) {
                getDataFolder().mkdirs();
                Files.writeString(file.toPath(), "# <world> <x1> <y1> <z1> <x2> <y2> <z2> [member ...]\n");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
