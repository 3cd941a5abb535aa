/*
 * Contract for a per-player storage back end: lifecycle, table setup, joining and block counting,
 * column upkeep, purging old data and reporting its mode.
 */
package net.alnotro.simpleblockregen.module.storage;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface StorageManagerImpl {
    void load();
    void reload();
    void unload();
    void createTable();
    void createPlayer(Player p);
    boolean exists(UUID uuid);
    void addMinedBlock(Player p);
    int getTotalBlocks(UUID uuid);
    void updateBlocks();
    void purgeBlocks();
    void purgePlayers(int days);
    StorageMode getStorageMode();
}
