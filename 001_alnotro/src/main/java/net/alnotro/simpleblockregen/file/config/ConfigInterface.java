/*
 * Declares read-only accessors for the plugin settings. Event priorities and storage details are
 * strings, hook and behaviour switches are booleans, and the list-row and per-tick limits are
 * ints. The world names come back as a list of strings.
 */
package net.alnotro.simpleblockregen.file.config;

import java.util.List;

public interface ConfigInterface {
    String getBlockBreakPriority();

    String getPlayerInteractPriority();

    String getBlockPlacePriority();

    String getStorage();

    String getMySQLTablePrefix();

    String getMySQLHost();

    String getMySQLPort();

    String getMySQLDatabase();

    String getMySQLUsername();

    String getMySQLPassword();

    String getSQLiteDatabase();

    String getSQLiteTablePrefix();

    boolean getCheckUpdates();

    boolean getDebug();

    int getListRows();

    boolean getHooksEventsAlwaysRegistered();

    int getMaxBlocksPerTick();

    List<String> getWorlds();

    boolean getDisableOtherBreak();

    boolean getDisableOtherBreakRegion();

    boolean getWorldGuard();

    boolean getRegions();

    boolean getProtectionStones();

    boolean getMMOItems();

    boolean getGriefPrevention();
    boolean getGriefDefender();

    boolean getTowny();
}
