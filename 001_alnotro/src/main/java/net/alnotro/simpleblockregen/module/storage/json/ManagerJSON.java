package net.alnotro.simpleblockregen.module.storage.json;

import de.leonhard.storage.Json;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.module.storage.StorageManagerImpl;
import net.alnotro.simpleblockregen.module.storage.StorageMode;
import net.alnotro.simpleblockregen.plugin.blocklist.BlockList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * JSON storage for per-player stats in playerdata.json: "Players.<uuid>" holds NAME, UUID, last
 * join DATE and TOTALBLOCKS, plus one BLOCKLIST_<key> entry per valid block-list key, the same
 * fields as the SQL tables. It listens for joins so each player's entry is created or refreshed.
 */
public class ManagerJSON implements Listener, StorageManagerImpl {

    private static final Logger log = Logger.getLogger(ManagerJSON.class.getName());
    private static ManagerJSON managerJSON;
    private final HashSet<Config> config;
    private final Map<String, BlockList> blockListObject;
    private final Json playerData;

    public ManagerJSON(SimpleBlockRegen plugin, Cache cache) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.config = cache.getConfig();
        this.blockListObject = cache.getBlockList();
        this.playerData = new Json("playerdata.json", plugin.getDataFolder().getPath());
        managerJSON = this;
        // JSON is not started through StorageModule, so its load runs here.
        load();
    }

    @Override
    public void load() {
        updateBlocks();
    }

    @Override
    public void reload() {
        updateBlocks();
    }

    @Override
    public void unload() {

    }

    /**
     * Nothing to create: the file is made when the Json opens it.
     */
    @Override
    public void createTable() {

    }

    @Override
    public synchronized void createPlayer(Player p) {
        UUID uuid = p.getUniqueId();
        String path = "Players." + uuid;
        // Stored as LocalDate's year-month-day text, whose text order is date order.
        String now = String.valueOf(LocalDateTime.now().toLocalDate());
        // A new player gets an entry. A known player only has DATE refreshed.
        if (!exists(uuid)) {
            playerData.set(path + ".NAME", p.getName());
            playerData.set(path + ".UUID", uuid.toString());
            playerData.set(path + ".DATE", now);
            playerData.set(path + ".TOTALBLOCKS", 0);
            addBlocks(path);
        } else {
            playerData.set(path + ".DATE", now);
        }
    }

    @Override
    public boolean exists(UUID uuid) {
        return playerData.contains("Players." + uuid);
    }

    /**
     * Called off the main thread; with no entry for the player nothing changes, as in the SQL
     * twins.
     */
    @Override
    public synchronized void addMinedBlock(Player p) {
        UUID uuid = p.getUniqueId();
        if (exists(uuid)) {
            playerData.set("Players." + uuid + ".TOTALBLOCKS", getTotalBlocks(uuid) + 1);
        }
    }

    /**
     * 0 when the player has no entry.
     */
    @Override
    public int getTotalBlocks(UUID uuid) {
        return playerData.getInt("Players." + uuid + ".TOTALBLOCKS");
    }

    @Override
    public synchronized void updateBlocks() {
        for (String uuid : new ArrayList<>(playerData.getFileData().singleLayerKeySet("Players"))) {
            addBlocks("Players." + uuid);
        }
    }

    /**
     * Adds a BLOCKLIST_<key> entry, starting at 0, for each block-list key that matches a Material
     * and is missing under path.
     */
    private void addBlocks(String path) {
        for (String block : blockListObject.keySet()) {
            if (Material.matchMaterial(block) == null) {
                log.fine("ManagerJSON -> " + block + " is not a block");
            } else if (!playerData.contains(path + ".BLOCKLIST_" + block)) {
                playerData.set(path + ".BLOCKLIST_" + block, 0);
                log.fine("ManagerJSON -> " + block + " added to " + path);
            }
        }
    }

    @Override
    public synchronized void purgeBlocks() {
        for (String uuid : new ArrayList<>(playerData.getFileData().singleLayerKeySet("Players"))) {
            for (String key : new ArrayList<>(playerData.getFileData().singleLayerKeySet("Players." + uuid))) {
                // Drops the entry of any block no longer in the cached block list.
                if (key.startsWith("BLOCKLIST_") && !blockListObject.containsKey(key.substring(10))) {
                    playerData.remove("Players." + uuid + "." + key);
                }
            }
        }
    }

    /**
     * Entries dated on or before today minus days are removed, so days 0 also removes players who
     * joined today.
     */
    @Override
    public synchronized void purgePlayers(int days) {
        LocalDate datePurge = LocalDateTime.now().toLocalDate().minusDays(days);
        for (String uuid : new ArrayList<>(playerData.getFileData().singleLayerKeySet("Players"))) {
            if (playerData.getString("Players." + uuid + ".DATE").compareTo(String.valueOf(datePurge)) <= 0) {
                playerData.remove("Players." + uuid);
            }
        }
    }

    @Override
    public StorageMode getStorageMode() {
        return StorageMode.valueOf(config.iterator().next().getStorage());
    }

    public static ManagerJSON getManagerJSON() {
        return managerJSON;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        createPlayer(event.getPlayer());
    }
}
