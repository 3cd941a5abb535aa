/*
 * Stores per-player mining statistics in the MySQL table <prefix>playerdata, where the prefix
 * comes from the first Config in the cached set and is read again for each query. Each row holds a
 * name, a UUID, a last-seen date and a total block count. It also holds one BLOCKLIST_<key> column
 * for each block-list key that names a Material. The constructor registers the object as an event
 * listener, so every player join runs createPlayer to add or refresh that player's row.
 * SQLExceptions are printed and not rethrown; methods that return a value then give false or 0.
 */
package net.alnotro.simpleblockregen.module.storage.mysql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashSet;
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

public class ManagerMySQL implements Listener, StorageManagerImpl {

    private static final Logger log = Logger.getLogger(ManagerMySQL.class.getName());
    private final HashSet<Config> config;
    private final StorageConnectionImpl storageConnectionImpl;
    private final Cache cache;

    public ManagerMySQL(SimpleBlockRegen plugin, StorageConnectionImpl storageConnectionImpl, Cache cache) {
        // Registration happens here rather than in load, which is empty, so joins are handled as
        // soon as the object exists.
        plugin.getServer().getPluginManager().registerEvents(this,plugin);
        this.config = cache.getConfig();
        this.storageConnectionImpl = storageConnectionImpl;
        this.cache = cache;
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
    public void createTable(){
        try {
            // NAME is the primary key, so no two rows may share a name, while UUID has no such
            // rule; createPlayer frees a taken name before inserting.
            String query = "CREATE TABLE IF NOT EXISTS " + config.iterator().next().getMySQLTablePrefix() + "playerdata (NAME VARCHAR(100),UUID VARCHAR(100),DATE DATE,TOTALBLOCKS INT(100),PRIMARY KEY (NAME))";
            PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query);
            ps.executeUpdate();
        }catch (SQLException e){
            // The error is only printed, so a caller such as StorageModule goes on to updateBlocks
            // even when the table was not made.
            e.printStackTrace();
        }
    }

    @Override
    public void createPlayer(Player p) {
        try {
            UUID uuid = p.getUniqueId();
            // String.valueOf of a LocalDate gives ISO yyyy-MM-dd text, which the DATE column
            // accepts.
            LocalDate now = LocalDateTime.now().toLocalDate();
            // If exists fails with an SQLException it returns false, so this new-player branch
            // runs.
            if(!exists(uuid)){
                // A row of a player who has since renamed may still hold this name; it keeps its
                // data under its UUID as name.
                String freeName = "UPDATE "+config.iterator().next().getMySQLTablePrefix()+"playerdata SET NAME=UUID WHERE NAME=?";
                try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(freeName)) {
                    ps.setString(1,p.getName());
                    ps.executeUpdate();
                }
                // INSERT IGNORE skips the row instead of failing if the name is still taken;
                // TOTALBLOCKS is left NULL until the first mined block.
                String query = "INSERT IGNORE INTO "+config.iterator().next().getMySQLTablePrefix()+"playerdata (NAME,UUID,DATE) VALUES (?,?,?)";
                try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query)) {
                    ps.setString(1,p.getName());
                    ps.setString(2,uuid.toString());
                    ps.setString(3, String.valueOf(now));
                    ps.executeUpdate();
                }
            }else{
                // A known player only gets the date refreshed, which purgePlayers compares; the
                // stored name stays as it was.
                String query = "UPDATE "+config.iterator().next().getMySQLTablePrefix()+"playerdata SET DATE=? WHERE UUID=?";
                try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query)) {
                    ps.setString(1,String.valueOf(now));
                    ps.setString(2,uuid.toString());
                    ps.executeUpdate();
                }
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean exists(UUID uuid) {
        String query = "SELECT * FROM "+config.iterator().next().getMySQLTablePrefix()+"playerdata WHERE UUID=?";
        try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query)) {
            ps.setString(1, uuid.toString());
            ResultSet results = ps.executeQuery();
            // True when at least one row has this UUID; the result set is not closed separately
            // but goes with its statement.
            return results.next();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void addMinedBlock(Player p) {
        UUID uuid = p.getUniqueId();
        try {
            // Matches by UUID only; a player without a row changes nothing, so that block is not
            // counted.
            String query = "UPDATE "+config.iterator().next().getMySQLTablePrefix()+"playerdata SET TOTALBLOCKS=COALESCE(TOTALBLOCKS,0)+1 WHERE UUID=?";
            PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query);
            try{
                // The database adds one to the stored total, so a failed read never resets it. A
                // NULL total counts as 0, so a player's first block stores 1.
                ps.setString(1, uuid.toString());
                ps.executeUpdate();
            }finally {
                if(ps != null) ps.close();
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    @Override
    public int getTotalBlocks(UUID uuid) {
        try {
            String query = "SELECT TOTALBLOCKS FROM "+config.iterator().next().getMySQLTablePrefix()+"playerdata WHERE UUID=?";
            PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query);
            try{
                ps.setString(1,uuid.toString());
                ResultSet rs = ps.executeQuery();
                // JDBC's getInt returns 0 for SQL NULL, so a player who has a row but never mined
                // also gets 0, as does a missing row or a failed query.
                if(rs.next()) return rs.getInt("TOTALBLOCKS");
            }finally {
                if(ps != null) ps.close();
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void updateBlocks() {
        try {
            // The try wraps the whole loop, so one failing ALTER stops the columns for the
            // remaining keys.
            for (Map.Entry<String, BlockList> section : cache.getBlockList().entrySet()) {
                String block = section.getKey();
                // Keys that match no Material get no column; a key like STONE gives the column
                // BLOCKLIST_STONE, named from the key as written.
                if (Material.matchMaterial(block) != null) {
                    // IF NOT EXISTS lets this run again on reload without failing on columns
                    // already added.
                    String query = "ALTER TABLE "+config.iterator().next().getMySQLTablePrefix()+"playerdata ADD COLUMN IF NOT EXISTS BLOCKLIST_" + block + " INT NULL";
                    try (PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query)) {
                        ps.executeUpdate();
                    }
                    log.fine("ManagerMySQL -> updateBlocks() -> " + block + " added as column");
                } else {
                    log.fine("ManagerMySQL -> updateBlocks() -> " + block + " it is not a block");
                }
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    @Override
    public void purgeBlocks() {
        // <PREFIX>playerdata| NAME | UUID | DATE | TOTALBLOCKS
        try {
            String query = "SHOW COLUMNS FROM "+config.iterator().next().getMySQLTablePrefix()+"playerdata WHERE Field LIKE 'BLOCKLIST_%'";
            PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query);
            try{
                ResultSet rs = ps.executeQuery();
                while(rs.next()){
                    // substring(10) removes the ten-character BLOCKLIST_ prefix, so
                    // BLOCKLIST_STONE yields STONE.
                    String block = rs.getString("Field").substring(10);
                    // A column is dropped when its key is no longer in the cached block list,
                    // undoing what updateBlocks added for removed keys.
                    if(!(cache.getBlockList().containsKey(block))){
                        query = "ALTER TABLE "+config.iterator().next().getMySQLTablePrefix()+"playerdata DROP COLUMN IF EXISTS " + rs.getString("Field");
                        try (PreparedStatement drop = storageConnectionImpl.getConnection().prepareStatement(query)) {
                            drop.executeUpdate();
                        }
                    }
                }
            }finally {
                if(ps != null) ps.close();
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    @Override
    public void purgePlayers(int days) {
        // <PREFIX>playerdata| NAME | UUID | DATE | TOTALBLOCKS
        LocalDate datePurge = LocalDateTime.now().toLocalDate().minusDays(days);
        try {
            String query = "SELECT UUID,DATE FROM "+config.iterator().next().getMySQLTablePrefix()+"playerdata";
            PreparedStatement ps = storageConnectionImpl.getConnection().prepareStatement(query);
            try{
                ResultSet rs = ps.executeQuery();
                while(rs.next()){
                    query = "DELETE FROM "+config.iterator().next().getMySQLTablePrefix()+"playerdata WHERE DATE<=?";
                    try (PreparedStatement delete = storageConnectionImpl.getConnection().prepareStatement(query)) {
                        delete.setString(1, String.valueOf(datePurge));
                        delete.executeUpdate();
                    }
                }
            }finally {
                if(ps != null) ps.close();
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    @Override
    public StorageMode getStorageMode() {
        // Unlike StorageManager this does not upper-case, so the configured value must match a
        // constant's case exactly or valueOf throws IllegalArgumentException.
        return StorageMode.valueOf(config.iterator().next().getStorage());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        // Each join either inserts the player or refreshes their date.
        createPlayer(event.getPlayer());
    }

}
