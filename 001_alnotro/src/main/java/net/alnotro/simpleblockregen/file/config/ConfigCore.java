/*
 * Defines the plugin's YAML settings file and its default values, building on the LightningStorage
 * Yaml class. The constructor opens the file by name inside the plugin data folder. It then
 * registers a default for each setting that ConfigLoader later reads, so a fresh or partly filled
 * file still yields values. Dotted keys such as "MySQL.Host" form nested sections, which
 * ConfigLoader reaches through getSection.
 */
package net.alnotro.simpleblockregen.file.config;

import de.leonhard.storage.Yaml;
import de.leonhard.storage.internal.settings.ConfigSettings;
import de.leonhard.storage.internal.settings.DataType;
import de.leonhard.storage.internal.settings.ReloadSettings;

import java.io.File;
import java.util.Arrays;

import net.alnotro.simpleblockregen.SimpleBlockRegen;

public class ConfigCore extends Yaml {

    public ConfigCore(File yaml, SimpleBlockRegen plugin) {
        // Only the file name is taken from yaml; the folder always comes from the plugin's data
        // folder. Comments written in the file are preserved and keys are kept sorted.
        super(yaml.getName(), plugin.getDataFolder().getPath(), null,
                ReloadSettings.INTELLIGENT, ConfigSettings.PRESERVE_COMMENTS, DataType.SORTED);

        setDefault("Debug", false);

        setDefault("Check-Updates", true);

        //Event priorities
        setDefault("BlockBreak-Event-Priority", "LOWEST");
        setDefault("BlockPlace-Event-Priority", "LOWEST");
        setDefault("PlayerInteract-Event-Priority.Axe", "LOWEST");
        setDefault("PlayerInteract-Event-Priority.Shovel", "LOWEST");
        setDefault("BlockFade-Event-Priority", "LOWEST");
        setDefault("EntityChangeBlock-Event-Priority", "LOWEST");
        setDefault("LeavesDecay-Event-Priority", "LOWEST");

        //Storage
        setDefault("Storage", "NONE");
        //Storage - MySQL
        setDefault("MySQL.Table-prefix", "sbr_");
        // Connection values default to empty strings, so no host, port or credentials are assumed.
        setDefault("MySQL.Host", "");
        setDefault("MySQL.Port", "");
        setDefault("MySQL.Database", "");
        setDefault("MySQL.Username", "");
        setDefault("MySQL.Password", "");

        //Storage - SQLite
        setDefault("SQLite.Database", "");

        //Worlds
        setDefault("Worlds", Arrays.asList("world", "mine"));

        setDefault("Disable-Other-Break", false);
        setDefault("Disable-Other-Break-Region", true);

        //Plugin hooks - WorldGuard
        setDefault("WorldGuard", true);

        //Regions
        setDefault("Regions", true);

        //Plugin hooks - GriefPrevention
        setDefault("GriefPrevention", false);

        //Plugin hooks - GriefDefender
        setDefault("GriefDefender", false);

        //Plugin hooks - Towny
        setDefault("Towny", false);

        //Max blocks regeneration per tick
        setDefault("MaxBlocksPerTick", 2);

        //Maximum attempts
        setDefault("MaximumAttempts", 25);

        //Plugin hooks events always registered
        setDefault("HooksEventsAlwaysRegistered", false);

        //ListRows
        setDefault("ListRows", 8);
    }

}
