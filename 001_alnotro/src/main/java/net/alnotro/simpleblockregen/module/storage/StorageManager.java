/*
 * Picks the storage back end named by the first cached Config.
 */
package net.alnotro.simpleblockregen.module.storage;

import java.util.Locale;

import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.file.config.Config;

public class StorageManager {

    private final Config config;

    public StorageManager(Cache cache){
        this.config = cache.getConfig().iterator().next();
    }

    public StorageMode getStorage(){
        // Upper-cases with the root locale, so "mysql" maps to MYSQL; an unknown name throws
        // IllegalArgumentException.
        return StorageMode.valueOf(config.getStorage().toUpperCase(Locale.ROOT));
    }

}
