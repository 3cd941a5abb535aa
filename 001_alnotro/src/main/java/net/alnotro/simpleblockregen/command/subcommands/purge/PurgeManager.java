/*
 * Holds static, process-wide sets of senders who have asked once for a purge and still have to
 * confirm. Blocks and players each have their own set, so a pending block purge never counts as
 * confirming a player purge. The command handlers and their scheduled expiry tasks read and change
 * these sets.
 */
package net.alnotro.simpleblockregen.command.subcommands.purge;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public final class PurgeManager {
    /**
     * Membership means the sender has been asked to confirm a block purge. Entries are removed
     * when the sender confirms or when the expiry task runs.
     */
    private static final Set<CommandSender> pendingBlocks;
    private static final Set<CommandSender> pendingPlayers;

    public static void addSenderPendingBlocks(CommandSender sender) {
        pendingBlocks.add(sender);
    }

    public static void removeSenderPendingBlocks(CommandSender sender) {
        pendingBlocks.remove(sender);
    }

    public static boolean isSenderPendingBlocks(CommandSender sender) {
        return pendingBlocks.contains(sender);
    }

    public static void addSenderPendingPlayers(CommandSender sender) {
        pendingPlayers.add(sender);
    }

    public static void removeSenderPendingPlayers(CommandSender sender) {
        pendingPlayers.remove(sender);
    }

    public static boolean isSenderPendingPlayers(CommandSender sender) {
        return pendingPlayers.contains(sender);
    }

    static {
        pendingBlocks = new HashSet<>();
        pendingPlayers = new HashSet<>();
    }

    /**
     * Throws even when called through reflection, so no instance can ever exist and all state
     * stays in the static sets.
     */
    private PurgeManager() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
