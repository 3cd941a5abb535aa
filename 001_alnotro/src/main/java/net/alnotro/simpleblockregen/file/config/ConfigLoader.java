/*
 * Reads the settings out of the YAML file into a new Config and adds it to a set shared with the
 * rest of the plugin. load copies each key into a map under the camel-case name that Config's
 * constructor expects, logging most values at FINE level. reload may first force the YAML to
 * re-read, then empties the set and calls load, so the set holds only the fresh instance. Calling
 * load twice without clearing leaves two Config objects in the set, because Config does not
 * override equals or hashCode.
 */
package net.alnotro.simpleblockregen.file.config;

import de.leonhard.storage.Yaml;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.module.file.FileManager;

public class ConfigLoader implements SLLoader {
    private static final Logger log = Logger.getLogger(ConfigLoader.class.getName());
    /**
     * The same Yaml object is kept across reloads; only its contents are refreshed.
     */
    private final Yaml configYaml;
    /**
     * The set is owned by the caller; this loader only adds to it and clears it.
     */
    private final HashSet<Config> config;
    private final FileManager fileManager;

    public ConfigLoader(Yaml configYaml, HashSet<Config> config, FileManager fileManager) {
        this.configYaml = configYaml;
        this.config = config;
        this.fileManager = fileManager;
    }


    @Override
    public void load() {
        // Keys here must match the strings Config's constructor looks up exactly. A misspelt key
        // leaves that entry absent, and the constructor's unboxing cast then throws for a boolean
        // or int.
        Map<String, Object> auxObjects = new HashMap<>();

        auxObjects.put("debug", this.configYaml.getBoolean("Debug"));
        log.fine("ConfigLoader -> Debug -> " + this.configYaml.getBoolean("Debug"));

        auxObjects.put("checkUpdates", this.configYaml.getBoolean("Check-Updates"));
        log.fine("ConfigLoader -> CheckUpdates -> " + this.configYaml.getBoolean("Check-Updates"));

        auxObjects.put("blockBreakPriority", this.configYaml.getString("BlockBreak-Event-Priority"));
        log.fine("ConfigLoader -> BlockBreakPriority -> " + this.configYaml.getString("BlockBreak-Event-Priority"));

        auxObjects.put("blockPlacePriority", this.configYaml.getString("BlockPlace-Event-Priority"));
        log.fine("ConfigLoader -> BlockPlacePriority -> " + this.configYaml.getString("BlockPlace-Event-Priority"));

        auxObjects.put("playerInteractAxePriority", this.configYaml.getString("PlayerInteract-Event-Priority.Axe"));
        log.fine("ConfigLoader -> PlayerInteractAxePriority -> " + this.configYaml.getString("PlayerInteract-Event-Priority.Axe"));

        auxObjects.put("playerInteractShovelPriority", this.configYaml.getString("PlayerInteract-Event-Priority.Shovel"));
        log.fine("ConfigLoader -> PlayerInteractShovelPriority -> " + this.configYaml.getString("PlayerInteract-Event-Priority.Shovel"));

        auxObjects.put("blockFadePriority", this.configYaml.getString("BlockFade-Event-Priority"));
        log.fine("ConfigLoader -> BlockFadePriority -> " + this.configYaml.getString("BlockFade-Event-Priority"));

        auxObjects.put("entityChangeBlockPriority", this.configYaml.getString("EntityChangeBlock-Event-Priority"));
        log.fine("ConfigLoader -> EntityChangeBlockPriority -> " + this.configYaml.getString("EntityChangeBlock-Event-Priority"));

        auxObjects.put("leavesDecayPriority", this.configYaml.getString("LeavesDecay-Event-Priority"));
        log.fine("ConfigLoader -> LeavesDecayPriority -> " + this.configYaml.getString("LeavesDecay-Event-Priority"));

        auxObjects.put("worlds", this.configYaml.getStringList("Worlds"));
        log.fine("ConfigLoader -> Worlds -> " + this.configYaml.getStringList("Worlds"));

        auxObjects.put("maxBlocksPerTick", this.configYaml.getInt("MaxBlocksPerTick"));
        log.fine("ConfigLoader -> MaxBlocksPerTick -> " + this.configYaml.getInt("MaxBlocksPerTick"));

        auxObjects.put("maximumAttempts", this.configYaml.getInt("MaximumAttempts"));
        log.fine("ConfigLoader -> MaximumAttempts -> " + this.configYaml.getInt("MaximumAttempts"));

        auxObjects.put("hooksEventsAlwaysRegistered", this.configYaml.getBoolean("HooksEventsAlwaysRegistered"));
        log.fine("ConfigLoader -> HooksEventsAlwaysRegistered -> " + this.configYaml.getBoolean("HooksEventsAlwaysRegistered"));

        // Locale.ROOT makes the upper-casing independent of the server's default locale. Under a
        // Turkish locale, for example, "sqlite" would otherwise map its i to a dotted capital İ
        // instead of becoming "SQLITE". The log line shows the raw value before upper-casing.
        auxObjects.put("storage", this.configYaml.getString("Storage").toUpperCase(Locale.ROOT));
        log.fine("ConfigLoader -> Storage -> " + this.configYaml.getString("Storage"));

        // The MySQL and SQLite values are read through their sections rather than as dotted paths.
        // None of them are logged, so the password does not appear in FINE output.
        auxObjects.put("mysqlTablePrefix", this.configYaml.getSection("MySQL").getString("Table-prefix"));
        auxObjects.put("mysqlHost", this.configYaml.getSection("MySQL").getString("Host"));
        auxObjects.put("mysqlPort", this.configYaml.getSection("MySQL").getString("Port"));
        auxObjects.put("mysqlDatabase", this.configYaml.getSection("MySQL").getString("Database"));
        auxObjects.put("mysqlUsername", this.configYaml.getSection("MySQL").getString("Username"));
        auxObjects.put("mysqlPassword", this.configYaml.getSection("MySQL").getString("Password"));
        auxObjects.put("sqliteDatabase", this.configYaml.getSection("SQLite").getString("Database"));
        auxObjects.put("sqliteTablePrefix", this.configYaml.getSection("SQLite").getString("Table-prefix"));

        auxObjects.put("listRows", this.configYaml.getInt("ListRows"));
        log.fine("ConfigLoader -> ListRows -> " + this.configYaml.getInt("ListRows"));

        auxObjects.put("regions", this.configYaml.getBoolean("Regions"));
        log.fine("ConfigLoader -> Regions -> " + this.configYaml.getBoolean("Regions"));

        auxObjects.put("disableOtherBreak", this.configYaml.getBoolean("Disable-Other-Break"));
        log.fine("ConfigLoader -> DisableOtherBreak -> " + this.configYaml.getBoolean("Disable-Other-Break"));

        auxObjects.put("disableOtherBreakRegion", this.configYaml.getBoolean("Disable-Other-Break-Region"));
        log.fine("ConfigLoader -> DisableOtherBreakRegion -> " + this.configYaml.getBoolean("Disable-Other-Break-Region"));

        // The key "worldGuard" has a capital G to match Config's lookup, even though Config's
        // field is spelled worldguard.
        auxObjects.put("worldGuard", this.configYaml.getBoolean("WorldGuard"));
        log.fine("ConfigLoader -> WorldGuard -> " + this.configYaml.getBoolean("WorldGuard"));

        auxObjects.put("griefPrevention", this.configYaml.getBoolean("GriefPrevention"));
        log.fine("ConfigLoader -> GriefPrevention -> " + this.configYaml.getBoolean("GriefPrevention"));

        auxObjects.put("griefDefender", this.configYaml.getBoolean("GriefDefender"));
        log.fine("ConfigLoader -> GriefDefender -> " + this.configYaml.getBoolean("GriefDefender"));

        auxObjects.put("towny", this.configYaml.getBoolean("Towny"));
        log.fine("ConfigLoader -> Towny -> " + this.configYaml.getBoolean("Towny"));

        // Config copies each value into its own field while it is being built, so clearing the map
        // afterwards leaves it intact. The worlds list object is shared rather than cleared, since
        // only the map's entries are removed.
        this.config.add(new Config(auxObjects));
        auxObjects.clear();

        log.fine("ConfigLoader -> completed");
    }

    @Override
    public void unload() {
    }

    @Override
    public void reload() {
        // forceReload is called only when createFileIfNotExists returns true; otherwise the loader
        // reads whatever the Yaml already holds.
        if(this.fileManager.createFileIfNotExists("Config.yml")){
            this.configYaml.forceReload();
        }
        // Clearing before load keeps one Config in the set. If load throws partway through, the
        // set is left empty rather than holding the previous snapshot.
        this.config.clear();
        this.load();
    }
}
