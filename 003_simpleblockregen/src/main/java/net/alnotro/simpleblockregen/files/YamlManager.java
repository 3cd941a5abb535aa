/*
 * A YamlConfiguration bound to one file in a folder, which defaults to the plugin data folder. The
 * file is created and loaded during construction. On first use it is copied from the plugin's
 * bundled resource when one exists, and otherwise written out empty before loading. Failures in
 * save or reload are logged as severe and fall back to createFile instead of being thrown. String
 * getters pass their values through TextColor.color.
 */
package net.alnotro.simpleblockregen.files;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.api.chat.TextColor;
import net.alnotro.simpleblockregen.api.logger.CoreLogger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;

public class YamlManager extends YamlConfiguration {

    private final String fileName;
    private final SimpleBlockRegen plugin;
    private File file;
    private final File folder;

    public YamlManager(SimpleBlockRegen plugin, String fileName, File folder) {
        this.folder = folder;
        this.plugin = plugin;
        // Appends .yml only when it is missing, so "Regions" and "Regions.yml" name the same file.
        this.fileName = fileName + (fileName.endsWith(".yml") ? "" : ".yml");
        createFile();
    }

    public YamlManager(SimpleBlockRegen plugin, String fileName) {
        this(plugin, fileName, plugin.getDataFolder());
    }

    private void createFile() {
        try {
            file = new File(folder, fileName);
            if (file.exists()) {
                load(file);
            } else {
                // saveResource with replace false copies the bundled default into the folder;
                // otherwise save(file) writes the empty in-memory configuration, so the load that
                // follows always has a file to read.
                if (plugin.getResource(fileName) != null) {
                    plugin.saveResource(fileName, false);
                } else {
                    save(file);
                }
                load(file);
            }
        } catch (final IOException | InvalidConfigurationException e) {
            CoreLogger.severe("Creation of Configuration '" + fileName + "' failed.");

            CoreLogger.severe(e);
        }
    }

    public void save() {
        try {
            save(file);
        } catch (final IOException e) {
            // A failed save calls createFile, which loads the file again if it exists or recreates
            // it from the bundled default.
            createFile();

            CoreLogger.severe("Save of the file '" + fileName + "' failed.");

            CoreLogger.severe(e);
            CoreLogger.severe("There are files that did not exist but have been recreated.");
        }
    }

    public void reload() {
        try {
            load(file);
        } catch (final IOException | InvalidConfigurationException e) {
            createFile();

            CoreLogger.severe("Reload of the file '" + fileName + "' failed.");
            CoreLogger.severe(e);
            CoreLogger.severe("There are files that did not exist but have been recreated.");
        }
    }

    @Override
    public String getString(@NotNull String path) {
        // A missing path falls back to the literal text "null", which is then given to
        // TextColor.color, instead of returning Java null.
        return TextColor.color(super.getString(path, "null"));
    }

    @Override
    public String getString(@NotNull String path, String def) {
        String s = super.getString(path, def);
        // When the lookup yields null, def is returned as given, without colouring.
        return s != null ? TextColor.color(s) : def;
    }

    @Override
    @NotNull
    public List<String> getStringList(@NotNull String path) {
        List<String> list = super.getStringList(path);
        // replaceAll colours each entry of the list returned by the superclass.
        list.replaceAll(TextColor::color);
        return list;
    }

}
