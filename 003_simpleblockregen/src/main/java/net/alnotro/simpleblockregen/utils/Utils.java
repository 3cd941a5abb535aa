/*
 * Static helpers: location text conversion handed straight to SLString, an inclusive random range,
 * a check of the held tool, running configured command lines for a player, and the coloured
 * message prefix. The bypass set is public, static and mutable, and nothing in this class reads or
 * fills it.
 */
package net.alnotro.simpleblockregen.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.alnotro.library.utils.SLNumber;
import net.alnotro.library.utils.SLString;
import net.alnotro.simpleblockregen.api.cache.MessagesCache;
import net.alnotro.simpleblockregen.api.chat.TextColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Utils {

    /**
     * Players that break and place blocks past every rule.
     */
    public static final Set<UUID> bypass = new HashSet<>();

    public static Location stringToLocation(String string) {
        return SLString.stringToLocation(string);
    }

    public static String locationToString(Location location) {
        return SLString.locationToString(location);
    }

    /**
     * Both bounds are included.
     */
    public static int getRandomInt(int min, int max) {
        // nextInt excludes its upper bound, hence max + 1: min 1 and max 3 draw 1, 2 or 3. A min
        // above max throws IllegalArgumentException, and so does a max of Integer.MAX_VALUE, where
        // max + 1 overflows.
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    /**
     * True when the held material is one of the tools; an empty hand counts as "HAND".
     */
    public static boolean toolRequired(Player p, String[] tools, boolean ignoreCase) {
        Material held = p.getInventory().getItemInMainHand().getType();
        // An empty main hand has type AIR and is compared as "HAND", so a tools list that holds
        // HAND allows bare hands.
        String name = held == Material.AIR ? "HAND" : held.name();
        return Arrays.stream(tools).anyMatch(tool -> ignoreCase ? name.equalsIgnoreCase(tool) : name.equals(tool));
    }

    /**
     * Each entry reads "[chance;][console|player|op] command", with %player% replaced by the
     * player's name, as in the current ActionManager.
     */
    public static void executeCommands(Player p, List<String> commands) {
        for (String command : commands) {
            // The text before the first ';' is read as a float chance, as in "0.5;[console] say
            // hi". The line is skipped when isProbability returns false.
            if (command.contains(";") && !SLNumber.isProbability(Float.parseFloat(command.split(";")[0]))) {
                continue;
            }
            // The lower-cased sender word lies between the first '[' and the first "] ". A line
            // without "] " throws StringIndexOutOfBoundsException.
            String sender = command.substring(command.indexOf("[") + 1, command.indexOf("] ")).toLowerCase(Locale.ROOT);
            String commandExecute = command.substring(command.indexOf("] ") + 2).replace("%player%", p.getName());
            if (sender.contains("console")) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), commandExecute);
            } else if (sender.contains("player") || sender.contains("op") && p.isOp()) {
                p.performCommand(commandExecute);
            } else if (sender.contains("op")) {
                // Op is granted for this command only.
                try {
                    // Only a player who is not op reaches this branch, so setting op to false in
                    // finally restores the earlier state, even when the command throws.
                    p.setOp(true);
                    p.performCommand(commandExecute);
                } finally {
                    p.setOp(false);
                }
            }
        }
    }

    public static String getPrefixMessages() {
        return TextColor.color(MessagesCache.PREFIX.getValue());
    }
}
