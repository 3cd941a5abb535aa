/*
 * Handles the stats total subcommand, which needs the sbr.stats permission. The storage mode is
 * read once, when the object is built, from the storage manager that MainModule holds. Each call
 * then refuses when storage is off, refuses SQL modes whose connection is down, and otherwise
 * sends the player's mined-block total through the TOTAL_BLOCKS message.
 */
package net.alnotro.simpleblockregen.command.subcommands.stats;

import me.fixeddev.commandflow.annotated.CommandClass;
import me.fixeddev.commandflow.annotated.annotation.Command;
import me.fixeddev.commandflow.bukkit.annotation.Sender;

import net.alnotro.library.chat.SLTextColor;
import net.alnotro.simpleblockregen.file.messages.Messages;
import net.alnotro.simpleblockregen.module.MainModule;
import net.alnotro.simpleblockregen.module.storage.StorageConnectionImpl;
import net.alnotro.simpleblockregen.module.storage.StorageManagerImpl;
import net.alnotro.simpleblockregen.module.storage.StorageMode;

import org.bukkit.entity.Player;

@Command(names = "stats", permission = "sbr.stats")
public class StatsSubcommand implements CommandClass {
    /**
     * Both are copied from MainModule when the command object is built, so this instance keeps
     * whatever MainModule held at that moment.
     */
    private final StorageConnectionImpl storageConnectionImpl = MainModule.getSbrStorageConnectionImpl();
    private final StorageManagerImpl storageManagerImpl = MainModule.getSbrStorageManagerImpl();

    /**
     * Fixed at construction, like PurgeSubcommand's.
     */
    private final StorageMode STORAGE_MODE;

    public StatsSubcommand() {
        // A null storage manager gives mode NONE, and onStatsTotalCommand then returns before it
        // touches storageManagerImpl.
        if (storageManagerImpl != null) {
            STORAGE_MODE = storageManagerImpl.getStorageMode();
        } else {
            STORAGE_MODE = StorageMode.NONE;
        }
    }

    /**
     * Sends the sender's own total of mined blocks from the storage in use.
     */
    @Command(names = "total")
    public void onStatsTotalCommand(@Sender Player player) {
        if (STORAGE_MODE.equals(StorageMode.NONE)) {
            Messages.STORAGE_DISABLE.sendMessage(player);
            return;
        }
        // SQL modes read only while connected. JSON storage needs no connection.
        if (!STORAGE_MODE.equals(StorageMode.JSON) && !storageConnectionImpl.isConnected()) {
            player.sendMessage(SLTextColor.color("&cDatabase not connected."));
            return;
        }
        // The total is turned into a string to fill the message's placeholder.
        Messages.TOTAL_BLOCKS.sendMessage(player, String.valueOf(storageManagerImpl.getTotalBlocks(player.getUniqueId())));
    }
}
