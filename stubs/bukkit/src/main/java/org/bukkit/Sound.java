// Stand-in for the Bukkit API: Sound.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING
}
