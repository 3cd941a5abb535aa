/*
 * Keeps per-player records in an SQLite table named by the configured prefix plus playerdata. Each
 * row holds a name, a UUID, a last join date, a mined-block total, and one BLOCKLIST_ column for
 * each block-list key that names a Material. On each join, the registered listener calls
 * createPlayer, which inserts a row or refreshes the date; addMinedBlock and getTotalBlocks then
 * update and read the counter by UUID. updateBlocks adds missing block columns, purgeBlocks drops
 * columns whose block has left the list, and purgePlayers deletes rows not seen for a number of
 * days. Every query reads its prefix from the first element of the shared config set, and every
 * method prints any SQLException instead of throwing it.
 */
package net.alnotro.simpleblockregen.module.storage.sqlite;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.module.storage.StorageConnectionImpl;
import net.alnotro.simpleblockregen.module.storage.StorageManagerImpl;
import net.alnotro.simpleblockregen.module.storage.StorageMode;
import net.alnotro.simpleblockregen.plugin.blocklist.BlockList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ManagerSQLite implements Listener, StorageManagerImpl {
    private static final Logger log = Logger.getLogger(ManagerSQLite.class.getName());
    private final StorageConnectionImpl storageConnectionImpl;
    /**
     * Shared with the cache; every query reads the table prefix from its first element, so the set
     * must hold at least one Config, or next throws NoSuchElementException.
     */
    private final HashSet<Config> config;
    /**
     * Block-list entries keyed by block name; only the keys are read here, both to add columns and
     * to decide which columns to drop.
     */
    private final Map<String, BlockList> blockListObject;

    /**
     * Registers this object for join events at once; until createTable has run, the queries in
     * createPlayer fail and only print the SQLException.
     */
    public ManagerSQLite(SimpleBlockRegen plugin, StorageConnectionImpl storageConnectionImpl, Cache cache) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.storageConnectionImpl = storageConnectionImpl;
        this.config = cache.getConfig();
        this.blockListObject = cache.getBlockList();
    }

    @Override
    public void load() {

    }

    @Override
    public void reload() {
        updateBlocks();
    }

    @Override
    public void unload() {

    }

    @Override
    public void createTable() {
        // NAME is the primary key, not UUID. createPlayer frees a name that another UUID's row
        // still holds before it inserts a new player.
        String query = "CREATE TABLE IF NOT EXISTS " + config.iterator().next().getSQLiteTablePrefix() + "playerdata" +
                " (NAME VARCHAR(100)," +
                "UUID VARCHAR(100)," +
                "DATE DATE," +
                "TOTALBLOCKS INT(100)," +
                "PRIMARY KEY (NAME))";

        // IF NOT EXISTS makes repeated calls leave an existing table and its rows untouched.
        try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query)) {
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void createPlayer(Player p) {
        try {
            UUID uuid = p.getUniqueId();
            // The date is stored as ISO text, yyyy-MM-dd, which sorts in date order; the <=
            // compare in purgePlayers depends on that.
            LocalDate now = LocalDateTime.now().toLocalDate();
            if (!exists(uuid)) {
                // A row of a player who has since renamed may still hold this name; it keeps its
                // data under its UUID as name.
                String freeName = "UPDATE " + config.iterator().next().getSQLiteTablePrefix() + "playerdata" + " SET NAME=UUID WHERE NAME=?";
                try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(freeName)) {
                    ps.setString(1, p.getName());
                    ps.executeUpdate();
                }
                // OR IGNORE makes a NAME clash skip the insert instead of raising an error.
                // TOTALBLOCKS is left null, which addMinedBlock and getTotalBlocks both treat as
                // 0.
                String query = "INSERT OR IGNORE INTO " + config.iterator().next().getSQLiteTablePrefix() + "playerdata" + " (NAME,UUID,DATE) VALUES (?,?,?)";
                try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query)) {
                    ps.setString(1, p.getName());
                    ps.setString(2, uuid.toString());
                    ps.setString(3, String.valueOf(now));
                    ps.executeUpdate();
                }

            } else {
                // A known player only gets the last-seen date refreshed; the NAME column keeps its
                // old value even after a rename.
                String query = "UPDATE " + config.iterator().next().getSQLiteTablePrefix() + "playerdata" + " SET DATE=? WHERE UUID=?";
                try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query)) {
                    ps.setString(1, String.valueOf(now));
                    ps.setString(2, uuid.toString());
                    ps.executeUpdate();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean exists(UUID uuid) {
        String query = "SELECT * FROM " + config.iterator().next().getSQLiteTablePrefix() + "playerdata WHERE UUID=?";
        try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query)) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();

            return results.next();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void addMinedBlock(Player p) {
        String query = "UPDATE " + config.iterator().next().getSQLiteTablePrefix() + "playerdata" + " SET TOTALBLOCKS=COALESCE(TOTALBLOCKS,0)+1 WHERE UUID=?";
        UUID uuid = p.getUniqueId();
        try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query)) {
            // The database adds one to the stored count, so a failed read never resets it. A null
            // TOTALBLOCKS counts as 0, so the first mined block stores 1. With no row for this
            // UUID the update changes nothing.
            ps.setString(1, uuid.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getTotalBlocks(UUID uuid) {
        String query = "SELECT TOTALBLOCKS FROM " + config.iterator().next().getSQLiteTablePrefix() + "playerdata" + " WHERE UUID=?";
        try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query)) {
            ps.setString(1, uuid.toString());
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt("TOTALBLOCKS");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Each block-list key that Material.matchMaterial accepts gets a nullable INT column named
     * BLOCKLIST_ plus the key, so the key STONE gives BLOCKLIST_STONE. The column is added only
     * when DatabaseMetaData reports none by that name. Keys that name no material are logged and
     * skipped.
     */
    @Override
    public void updateBlocks() {
        String tablePrefix = config.iterator().next().getSQLiteTablePrefix();
        // A column name cannot be a parameter, so each block's name, a Material name, is put in.
        String query = "ALTER TABLE " + tablePrefix + "playerdata" +
                " ADD COLUMN BLOCKLIST_%s INT NULL";

        try (Statement ps = storageConnectionImpl.getConnection().createStatement()) {
            DatabaseMetaData metaData = storageConnectionImpl.getConnection().getMetaData();
            for (Map.Entry<String, BlockList> section : blockListObject.entrySet()) {
                String block = section.getKey();
                if (Material.matchMaterial(block) != null) {

                    // Checking the metadata first keeps a second run from adding the same column
                    // again, which SQLite would reject with an error.
                    try (ResultSet rs = metaData.getColumns(null, null, tablePrefix + "playerdata", "BLOCKLIST_" + block);) {
                        if (!rs.next()) {
                            ps.executeUpdate(String.format(query, block));
                            log.fine("ManagerSQLite -> updateBlocks() -> " + block + " added as column");
                        }
                    }
                } else {
                    log.fine("ManagerSQLite -> updateBlocks() -> " + block + " is not a block");
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void purgeBlocks() {
        // LIMIT 0 returns no rows; the query runs only for its metadata, which lists the table's
        // columns.
        String query = "SELECT * FROM " + config.iterator().next().getSQLiteTablePrefix() + "playerdata LIMIT 0";
        // A column name cannot be a parameter, so the column's label is put in.
        String dropQuery = "ALTER TABLE " + config.iterator().next().getSQLiteTablePrefix() + "playerdata DROP COLUMN %s";

        try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query);
             Statement drop = storageConnectionImpl.getConnection().createStatement()) {
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData rsm = rs.getMetaData();
            List<String> currentBlockList = new ArrayList<>();
            for (Map.Entry<String, BlockList> section : blockListObject.entrySet()) {
                String block = section.getKey();
                if (Material.matchMaterial(block) != null) {
                    currentBlockList.add(block);
                }
            }

            // A label containing BLOCKLIST_ loses its first 10 characters, the length of that
            // prefix. BLOCKLIST_STONE yields STONE, and the column is dropped unless STONE is
            // still a valid block-list key.
            for (int i = 1; i <= rsm.getColumnCount(); i++) {
                if (rsm.getColumnLabel(i).contains("BLOCKLIST_")) {
                    String block = rsm.getColumnLabel(i).substring(10);
                    if (!currentBlockList.contains(block)) {
                        drop.executeUpdate(String.format(dropQuery, rsm.getColumnLabel(i)));
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void purgePlayers(int days) {
        LocalDate datePurge = LocalDateTime.now().toLocalDate().minusDays(days);
        String tablePrefix = config.iterator().next().getSQLiteTablePrefix();
        String deleteQuery = "DELETE FROM " + tablePrefix + "playerdata" + " WHERE DATE <= ?";

        try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(deleteQuery)) {
            ps.setString(1, String.valueOf(datePurge));
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public StorageMode getStorageMode() {
        return StorageMode.valueOf(config.iterator().next().getStorage());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        createPlayer(event.getPlayer());
    }
}
