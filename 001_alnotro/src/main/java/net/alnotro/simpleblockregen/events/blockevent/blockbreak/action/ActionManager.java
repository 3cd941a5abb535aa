/*
 * Runs the per-player follow-ups of a block break: configured commands, the held-tool check, the
 * enchantment check and crop detection. The SBRPlayer used by the tool and enchantment checks is
 * taken from the VersionModule once, in the constructor. executeCommands parses each configured
 * line into an optional chance, a sender word and a command, and then runs the command as the
 * console, as the player, or as the player with operator rights.
 */
package net.alnotro.simpleblockregen.events.blockevent.blockbreak.action;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.alnotro.adapt.SBRPlayer;
import net.alnotro.adapt.providers.hooks.placeholderapi.SBRPlaceholderAPIProvider;
import net.alnotro.library.utils.SLNumber;
import net.alnotro.simpleblockregen.file.messages.Messages;
import net.alnotro.simpleblockregen.module.version.VersionModule;
import net.alnotro.simpleblockregen.utils.StringUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

public class ActionManager {

    private static final Logger log = Logger.getLogger(ActionManager.class.getName());

    private final VersionModule versionModule;
    private final SBRPlayer sbrPlayer;

    public ActionManager(VersionModule versionModule) {
        this.versionModule = versionModule;
        this.sbrPlayer = versionModule.getSbrPlayer();
    }

    private void executeCommandAsConsole(String command) {
        Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
    }

    private void executeCommandAsPlayer(Player p, String command) {
        p.performCommand(command);
    }

    /**
     * Operator rights are granted only for this one command. The finally block revokes them even
     * if the command throws. Players who are already operators skip this path, so their rights are
     * never removed.
     */
    private void executeCommandAsOP(Player p, String command) {
        if (!p.isOp()) {
            try {
                p.setOp(true);
                p.performCommand(command);
            } finally {
                p.setOp(false);
            }
        } else {
            p.performCommand(command);
        }
    }

    /**
     * Each entry is read as an optional "chance;" prefix, then "[sender] command". For example,
     * "50;[console] give %player% diamond" parses 50 as the chance and passes it to
     * SLNumber.isProbability. If that passes, the sender is the text between the first "[" and the
     * first "] ", here "console", and "give %player% diamond" is what runs. The chance prefix
     * never reaches the executed text, because the command is cut from after "] ".
     */
    public void executeCommands(Player player, List<String> commands) {
        final SBRPlaceholderAPIProvider papi = versionModule.getSbrPlaceholderAPIProvider();

        for (String command : commands) {
            boolean isProbability = true;

            // Optional "<chance>;" prefix decides whether the command runs
            if (command.contains(";")) {
                final String[] strings = command.split(";");
                final float probability = Float.parseFloat(strings[0]);
                isProbability = SLNumber.isProbability(probability);
            }

            if (isProbability) {
                final int senderStart = command.indexOf("[") + 1;
                final int senderEnd = command.indexOf("] ");
                final String sender = command.substring(senderStart, senderEnd);
                final String commandExecute;

                // Placeholders are filled in only when a PlaceholderAPI provider is available. The
                // %player% token below is replaced either way.
                if (papi != null) {
                    commandExecute = papi.setPlaceholder(player, command.substring(senderEnd + 2));
                } else {
                    commandExecute = command.substring(senderEnd + 2);
                }

                // Senders are matched by case-insensitive substring and tested in the order
                // console, player, op. A sender text holding more than one word therefore runs
                // only once, as the first match.
                boolean isConsole = StringUtil.containsIgnoreCase(sender, "console");
                boolean isPlayer = StringUtil.containsIgnoreCase(sender, "player");
                boolean isOP = StringUtil.containsIgnoreCase(sender, "op");

                if (isConsole) {
                    executeCommandAsConsole(commandExecute.replace("%player%", player.getName()));
                    continue;
                }

                if (isPlayer) {
                    executeCommandAsPlayer(player, commandExecute.replace("%player%", player.getName()));
                    continue;
                }

                if (isOP) {
                    executeCommandAsOP(player, commandExecute.replace("%player%", player.getName()));
                    continue;
                }

                // Reached only when the sender text contains none of the three words, so the
                // command is skipped and only this warning is logged.
                log.warning("You need to specify a sender for the commands executed when mining blocks. (Console, Player, OP). Check the wiki: https://docs.example/wiki");
            }
        }
    }

    /**
     * Compares the main-hand material name with each configured ID, ignoring case, so
     * "diamond_pickaxe" matches DIAMOND_PICKAXE. An empty hand (AIR) matches only a configured
     * "HAND" entry. An empty ID array always returns false.
     */
    public boolean toolRequired(Player player, String[] toolsID) {
        if (!sbrPlayer.getItemInMainHand(player).getType().equals(Material.AIR)) {
            final String toolName = sbrPlayer.getItemInMainHand(player).getType().name();

            return Arrays.stream(toolsID).anyMatch(toolName::equalsIgnoreCase);
        }

        final String hand = "HAND";

        return Arrays.stream(toolsID).anyMatch(hand::equalsIgnoreCase);
    }

    /**
     * Every required enchantment is checked, rather than stopping at the first failure. Each one
     * that is absent or below the required level is added as "name level". The player then gets a
     * single NO_ENCHANTMENT message listing all of them. An empty requirement map returns true and
     * sends nothing.
     */
    public boolean checkEnchants(Player player, HashMap<Enchantment, Integer> enchants) {
        final Map<Enchantment, Integer> enchantPlayer = sbrPlayer.getItemInMainHand(player).getEnchantments();
        final List<String> list = new ArrayList<>();
        boolean isEnchants = true;

        for (Map.Entry<Enchantment, Integer> enchant : enchants.entrySet()) {

            if (enchantPlayer.containsKey(enchant.getKey())) {
                final int level = enchantPlayer.get(enchant.getKey());

                if (level < enchant.getValue()) {
                    // The enchantment name is cut out of Enchantment.toString() as in the branch
                    // below, so this depends on that text's layout.
                    list.add((enchant.getKey().toString().split(", ")[1].replace("]", "")) + " " + (enchant.getValue()));
                    isEnchants = false;
                }
            } else {
                list.add((enchant.getKey().toString().split(", ")[1].replace("]", "")) + " " + (enchant.getValue()));
                isEnchants = false;
            }
        }

        if (!isEnchants) {
            Messages.NO_ENCHANTMENT.sendMessage(player, list.toArray(new String[0]));
        }

        return isEnchants;
    }

    /**
     * Resolves the block through XMaterial so the same names work across server versions. The list
     * covers both the planted forms (CARROTS, WHEAT) and the item or seed forms (CARROT,
     * WHEAT_SEEDS).
     */
    public boolean isCrop(Block block) {
        final XMaterial mat = XMaterial.matchXMaterial(block.getType());

        switch (mat) {
            case CARROTS:
            case POTATOES:
            case WHEAT:
            case PUMPKIN_STEM:
            case MELON_STEM:
            case BEETROOTS:
            case BAMBOO:
            case KELP_PLANT:
            case CARROT:
            case POTATO:
            case WHEAT_SEEDS:
            case PUMPKIN_SEEDS:
            case MELON_SEEDS:
            case BEETROOT_SEEDS:
            case BAMBOO_SAPLING:
            case KELP:
            case NETHER_WART:
            case SUGAR_CANE:
            case CHORUS_PLANT:
            case SEA_PICKLE:
            case BROWN_MUSHROOM:
            case RED_MUSHROOM:
                return true;
            default:
                return false;
        }
    }
}
