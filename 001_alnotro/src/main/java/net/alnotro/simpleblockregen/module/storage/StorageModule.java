/*
 * Opens the storage connection on load and, only if it opened, prepares the schema: createTable
 * first, then updateBlocks, which alters that table. unload closes the connection; reload does
 * nothing.
 */
package net.alnotro.simpleblockregen.module.storage;

import java.util.logging.Logger;

import net.alnotro.library.loader.SLLoader;

import org.bukkit.event.Listener;

public class StorageModule implements SLLoader, Listener {

    private static final Logger log = Logger.getLogger(StorageModule.class.getName());
    private final StorageManagerImpl storageManagerImpl;
    private final StorageConnectionImpl storageConnectionImpl;

    public StorageModule(StorageManagerImpl storageManagerImpl, StorageConnectionImpl storageConnectionImpl){
        this.storageManagerImpl = storageManagerImpl;
        this.storageConnectionImpl = storageConnectionImpl;
    }

    @Override
    public void load() {
        storageConnectionImpl.connect();
        // If connect did not succeed, both schema steps are skipped and no query is sent.
        if (storageConnectionImpl.isConnected()) {
            storageManagerImpl.createTable();
            storageManagerImpl.updateBlocks();
        }
    }

    @Override
    public void unload() {
        if(storageConnectionImpl != null) {
            storageConnectionImpl.disconnect();
        }
    }

    @Override
    public void reload() {

    }
}
