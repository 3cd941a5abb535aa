/*
 * Holds one unchanging snapshot of the plugin settings. It is built from a flat map of camel-case
 * keys to values, which ConfigLoader fills from the YAML file. The constructor casts each entry to
 * its field type once, and the getters return the stored values. The SQLite database name and
 * table prefix are the exception: an empty value is replaced with a fallback. ConfigLoader puts
 * each instance into a shared set and swaps it for a new one on reload, so a reference held across
 * a reload goes stale.
 */
package net.alnotro.simpleblockregen.file.config;

import java.util.List;
import java.util.Map;

public class Config {
    /**
     * Event priorities stay as raw strings, such as ConfigCore's default "LOWEST", and are not
     * turned into an enum here, so whatever uses them must parse the name and deal with one it
     * does not know.
     */
    private final String blockBreakPriority;
    private final String blockPlacePriority;
    private final String playerInteractAxePriority;
    private final String playerInteractShovelPriority;
    private final String blockFadePriority;
    private final String entityChangeBlockPriority;
    private final String leavesDecayPriority;
    /**
     * Arrives upper-cased from ConfigLoader, so a file value of "mysql" is stored as "MYSQL" and
     * the default stays "NONE".
     */
    private final String storage;
    private final String mysqlTablePrefix;
    private final String mysqlHost;
    /**
     * The port is kept as text, with ConfigCore's default being an empty string, and no numeric
     * check happens in this class.
     */
    private final String mysqlPort;
    private final String mysqlDatabase;
    private final String mysqlUsername;
    private final String mysqlPassword;
    private final String sqliteDatabase;
    private final String sqliteTablePrefix;
    private final boolean checkUpdates;
    private final boolean debug;
    private final List<String> worlds;
    private final boolean disableOtherBreak;
    private final boolean disableOtherBreakRegion;
    private final boolean worldguard;
    private final boolean regions;
    private final boolean griefDefender;
    private final boolean griefPrevention;
    private final boolean towny;
    /**
     * Defaults from ConfigCore are 2 for blocks per tick and 25 for attempts; neither value is
     * range-checked here.
     */
    private final int maxBlocksPerTick;
    private final int maximumAttempts;
    private final boolean hooksEventsAlwaysRegistered;
    private final int listRows;


    /**
     * Every key must be present with the right boxed type. A missing boolean or int key makes the
     * unboxing cast throw NullPointerException, and a value of another type throws
     * ClassCastException. Key spelling must match what ConfigLoader puts, for example "worldGuard"
     * for the worldguard field. The worlds cast is unchecked, so element types are only checked
     * when the list is read.
     */
    public Config(Map<String, Object> map) {
        this.blockBreakPriority = (String) map.get("blockBreakPriority");
        this.blockPlacePriority = (String) map.get("blockPlacePriority");
        this.playerInteractAxePriority = (String) map.get("playerInteractAxePriority");
        this.playerInteractShovelPriority = (String) map.get("playerInteractShovelPriority");
        this.blockFadePriority = (String) map.get("blockFadePriority");
        this.entityChangeBlockPriority = (String) map.get("entityChangeBlockPriority");
        this.leavesDecayPriority = (String) map.get("leavesDecayPriority");
        this.storage = (String) map.get("storage");
        this.mysqlTablePrefix = (String) map.get("mysqlTablePrefix");
        this.mysqlHost = (String) map.get("mysqlHost");
        this.mysqlPort = (String) map.get("mysqlPort");
        this.mysqlDatabase = (String) map.get("mysqlDatabase");
        this.mysqlUsername = (String) map.get("mysqlUsername");
        this.mysqlPassword = (String) map.get("mysqlPassword");
        this.sqliteDatabase = (String) map.get("sqliteDatabase");
        this.sqliteTablePrefix = (String) map.get("sqliteTablePrefix");
        this.checkUpdates = (boolean) map.get("checkUpdates");
        this.debug = (boolean) map.get("debug");
        this.worlds = (List<String>) map.get("worlds");
        this.disableOtherBreak = (boolean) map.get("disableOtherBreak");
        this.disableOtherBreakRegion = (boolean) map.get("disableOtherBreakRegion");
        this.worldguard = (boolean) map.get("worldGuard");
        this.regions = (boolean) map.get("regions");
        this.griefPrevention = (boolean) map.get("griefPrevention");
        this.griefDefender = (boolean) map.get("griefDefender");
        this.towny = (boolean) map.get("towny");
        this.maxBlocksPerTick = (int) map.get("maxBlocksPerTick");
        this.maximumAttempts = (int) map.get("maximumAttempts");
        this.hooksEventsAlwaysRegistered = (boolean) map.get("hooksEventsAlwaysRegistered");
        this.listRows = (int) map.get("listRows");
    }


    public String getBlockBreakPriority() {
        return blockBreakPriority;
    }

    public String getBlockPlacePriority() {
        return blockPlacePriority;
    }

    public String getPlayerInteractAxePriority() {
        return playerInteractAxePriority;
    }

    public String getPlayerInteractShovelPriority() {
        return playerInteractShovelPriority;
    }

    public String getBlockFadePriority() {
        return blockFadePriority;
    }

    public String getEntityChangeBlockPriority() {
        return entityChangeBlockPriority;
    }

    public String getLeavesDecayPriority() {
        return leavesDecayPriority;
    }

    public String getStorage() {
        return this.storage;
    }

    public String getMySQLTablePrefix() {
        return this.mysqlTablePrefix;
    }

    public String getMySQLHost() {
        return this.mysqlHost;
    }

    public String getMySQLPort() {
        return this.mysqlPort;
    }

    public String getMySQLDatabase() {
        return this.mysqlDatabase;
    }

    public String getMySQLUsername() {
        return this.mysqlUsername;
    }

    public String getMySQLPassword() {
        return this.mysqlPassword;
    }

    public String getSQLiteDatabase() {
        // An empty name falls back to "database": leaving "SQLite.Database" at ConfigCore's
        // default "" yields "database", while a set value such as "regen" is returned as is.
        return !this.sqliteDatabase.isEmpty() ? this.sqliteDatabase : "database";
    }

    public String getSQLiteTablePrefix() {
        // An empty prefix falls back to "sbr_", the same prefix ConfigCore gives MySQL by default.
        return !this.sqliteTablePrefix.isEmpty() ? this.sqliteTablePrefix : "sbr_";
    }

    public boolean getCheckUpdates() {
        return this.checkUpdates;
    }

    public boolean getDebug() {
        return this.debug;
    }

    public int getListRows() {
        return this.listRows;
    }

    public boolean getHooksEventsAlwaysRegistered() {
        return this.hooksEventsAlwaysRegistered;
    }

    public int getMaxBlocksPerTick() {
        return maxBlocksPerTick;
    }

    public int getMaximumAttempts() {
        return maximumAttempts;
    }

    /**
     * Returns the stored list object itself rather than a copy, so any change made through it,
     * where the list allows one, is seen by every reader of this Config.
     */
    public List<String> getWorlds() {
        return this.worlds;
    }

    public boolean getDisableOtherBreak() {
        return this.disableOtherBreak;
    }

    public boolean getDisableOtherBreakRegion() {
        return this.disableOtherBreakRegion;
    }

    public boolean getWorldGuard() {
        return this.worldguard;
    }

    public boolean getRegions() {
        return this.regions;
    }

    public boolean getGriefDefender() {
        return this.griefDefender;
    }

    public boolean getTowny() {
        return this.towny;
    }

    public boolean getGriefPrevention() {
        return this.griefPrevention;
    }
}
