/*
 * Handles the purge command with a two-step confirmation. The first call marks the sender as
 * pending, asks them to confirm and schedules that mark to expire. A second call before expiry
 * clears the mark and runs the purge against the storage backend. The storage mode is read once
 * when the object is built, so a later change in MainModule's storage manager is not seen by this
 * instance.
 */
package net.alnotro.simpleblockregen.command.subcommands.purge;

import me.fixeddev.commandflow.annotated.CommandClass;
import me.fixeddev.commandflow.annotated.annotation.Command;
import me.fixeddev.commandflow.annotated.annotation.Named;
import me.fixeddev.commandflow.bukkit.annotation.Sender;

import net.alnotro.library.chat.SLTextColor;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.file.messages.Messages;
import net.alnotro.simpleblockregen.module.MainModule;
import net.alnotro.simpleblockregen.module.storage.StorageConnectionImpl;
import net.alnotro.simpleblockregen.module.storage.StorageManagerImpl;
import net.alnotro.simpleblockregen.module.storage.StorageMode;

import org.bukkit.command.CommandSender;

@Command(names = "purge", permission = "sbr.purge")
public class PurgeSubcommand implements CommandClass {
    private final SimpleBlockRegen plugin = SimpleBlockRegen.getPlugin();

    private final StorageConnectionImpl storageConnectionImpl = MainModule.getSbrStorageConnectionImpl();
    private final StorageManagerImpl storageManagerImpl = MainModule.getSbrStorageManagerImpl();

    /**
     * If MainModule has no storage manager, the mode is NONE and every purge call stops at the
     * storage-disabled message.
     */
    private final StorageMode STORAGE_MODE;

    public PurgeSubcommand() {
        if (storageManagerImpl != null) {
            STORAGE_MODE = storageManagerImpl.getStorageMode();
        } else {
            STORAGE_MODE = StorageMode.NONE;
        }
    }
    @Command(names = "players")
    public void onPurgeUsersCommand(@Sender CommandSender sender, @Named("days") int days) {
        purgePlayers(sender, days);
    }
    @Command(names = "blocks")
    public void onPurgeBlocksCommand(@Sender CommandSender sender) {
        purgeBlocks(sender);
    }

    public void purgePlayers(CommandSender sender, int days) {
        if(STORAGE_MODE.equals(StorageMode.NONE)) {
            Messages.STORAGE_DISABLE.sendMessage(sender);
            return;
        }
        // The first call only asks for confirmation; the purge runs on the next call made while
        // the sender is still pending.
        if(!PurgeManager.isSenderPendingPlayers(sender)) {
            PurgeManager.addSenderPendingPlayers(sender);
            Messages.PURGE_CONFIRM.sendMessage(sender);
            // 300 ticks is 15 seconds at the standard 20 ticks per second. After that the pending
            // mark is gone, and the next call starts the confirmation over.
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                PurgeManager.removeSenderPendingPlayers(sender);
            }, 300L);
        } else {
            // The mark is cleared before the purge runs, so a failed or finished purge always
            // needs a fresh two-step confirmation.
            PurgeManager.removeSenderPendingPlayers(sender);
            // There is no NONE branch because that mode has already returned above.
            switch (STORAGE_MODE) {
                case MYSQL:
                case SQLITE:
                    // The SQL backends are only purged while connected. Otherwise the method
                    // returns early and PURGE_COMPLETED is not sent.
                    if (storageConnectionImpl.isConnected()) {
                        storageManagerImpl.purgePlayers(days);
                    } else {
                        sender.sendMessage(SLTextColor.color("&cDatabase not connected."));
                        return;
                    }
                    break;
                case JSON:
                    // JSON storage has no connection to check, so the purge runs directly.
                    storageManagerImpl.purgePlayers(days);
                    break;
            }
            Messages.PURGE_COMPLETED.sendMessage(sender);
        }
    }

    /**
     * Same confirmation flow as purgePlayers, using the separate blocks set.
     */
    public void purgeBlocks(CommandSender sender) {
        if(STORAGE_MODE.equals(StorageMode.NONE)) {
            Messages.STORAGE_DISABLE.sendMessage(sender);
            return;
        }
        if(!PurgeManager.isSenderPendingBlocks(sender)) {
            PurgeManager.addSenderPendingBlocks(sender);
            Messages.PURGE_CONFIRM.sendMessage(sender);
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                PurgeManager.removeSenderPendingBlocks(sender);
            }, 300L);
        }else {
            PurgeManager.removeSenderPendingBlocks(sender);
            switch (STORAGE_MODE) {
                case MYSQL:
                case SQLITE:
                    if (storageConnectionImpl.isConnected()) {
                        // Unlike purgePlayers, this purge takes no age argument.
                        storageManagerImpl.purgeBlocks();
                    } else {
                        sender.sendMessage(SLTextColor.color("&cDatabase not connected."));
                        return;
                    }
                break;
                case JSON:
                    storageManagerImpl.purgeBlocks();
                    break;
            }
            Messages.PURGE_COMPLETED.sendMessage(sender);
        }
    }
}
