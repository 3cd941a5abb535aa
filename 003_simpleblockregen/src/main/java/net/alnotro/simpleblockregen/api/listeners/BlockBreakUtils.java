/*
 * Handles the break of a block listed in the BlockList file, replacing vanilla breaking with
 * configured behaviour. mineAction cancels the event and asks toolRequiredAction whether the held
 * tool qualifies; failures are reported through toolRequiredMsg. It then queues the block's
 * original state in the deque shared with BlockBreakTasks, wears the tool, hands out drops and
 * experience, and runs configured commands. It finally replaces the block. Every per-block setting
 * is read from keys prefixed with the mined block's name.
 */
package net.alnotro.simpleblockregen.api.listeners;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.TimeUnit;

import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.api.cache.MessagesCache;
import net.alnotro.simpleblockregen.files.FileMatcher;
import net.alnotro.simpleblockregen.files.YamlManager;
import net.alnotro.simpleblockregen.timers.TimedBlock;
import net.alnotro.simpleblockregen.timers.providers.PlaceholderAPIProvider;
import net.alnotro.simpleblockregen.timers.providers.loader.Providers;
import net.alnotro.simpleblockregen.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

@SuppressWarnings("deprecation")
public class BlockBreakUtils {
    private final SimpleBlockRegen plugin = SimpleBlockRegen.getPlugin();

    private final YamlManager blockListFile;
    private final YamlManager configFile;

    private final Providers providers = Providers.providers;
    private final static ConcurrentLinkedDeque<TimedBlock> timedBlock = TimedBlock.getTimedBlock();

    public BlockBreakUtils() {
        this.blockListFile = FileMatcher.getFiles().get("BlockList");
        this.configFile = FileMatcher.getFiles().get("config");
    }

    /**
     * Arrays.toString gives "[a, b]", and removing the brackets leaves "a, b" in place of {tool}.
     * A blank message text turns the notice off.
     */
    public void toolRequiredMsg(Player p, String[] tools) {
        String toolRequiredError = MessagesCache.TOOL_REQUIRED.get().replace("{tool}",
                Arrays.toString(tools).replace("[", "").replace("]", ""));
        if (toolRequiredError.isBlank())
            return;

        // PlaceholderAPI placeholders are filled only when that provider is present.
        if (providers.getPlaceholderAPIProvider() != null) {
            p.sendMessage(PlaceholderAPIProvider.setPlaceholder(p, toolRequiredError));
        } else {
            p.sendMessage(toolRequiredError);
        }
    }

    /**
     * Returns true when the block has no tool-required section or its chosen list is empty.
     * Returns false when no default list exists, or after the player has been told which tools are
     * needed.
     */
    public Boolean toolRequiredAction(Player p, String blockMinedName) {
        if (blockListFile.contains(blockMinedName + ".tool-required", false)) {
            // The mmoitems list is used only when MMOItems is enabled in config, its provider is
            // loaded and the list exists; otherwise the default list applies.
            if (configFile.getBoolean("MMOItems", false) && providers.getMmoItemsProvider() != null
                    && blockListFile.contains(blockMinedName + ".tool-required.mmoitems")) {
                List<String> blockListTools;
                String[] tools;
                blockListTools = blockListFile.getStringList(blockMinedName + ".tool-required.mmoitems");
                tools = new String[blockListTools.size()];

                if (blockListTools.isEmpty())
                    return true;

                // For "a;b" entries only the part after the semicolon is kept here. It is both
                // compared with the held item's MMOItems ID and shown in the message.
                for (String tool : blockListTools) {
                    if (tool.contains(";")) {
                        String[] itemsDelimiter = tool.split(";");
                        tools[blockListTools.indexOf(tool)] = itemsDelimiter[1];
                    } else {
                        tools[blockListTools.indexOf(tool)] = tool;
                    }
                }

                // A held MMOItems item must match one ID, ignoring case; any other item is checked
                // by Utils.toolRequired instead.
                if (providers.getMmoItemsProvider().isType(p)) {
                    String pID = providers.getMmoItemsProvider().getID(p);
                    for (String tool : tools) {
                        if (pID.equalsIgnoreCase(tool)) {
                            return true;
                        }
                    }
                } else {
                    if (Utils.toolRequired(p, tools, false)) {
                        return true;
                    }
                }
                toolRequiredMsg(p, tools);
            } else {
                if (!blockListFile.contains(blockMinedName + ".tool-required.default"))
                    return false;

                List<String> defaultTools;
                String[] toolsID;
                String[] tools;
                defaultTools = blockListFile.getStringList(blockMinedName + ".tool-required.default");
                toolsID = new String[defaultTools.size()];
                tools = new String[defaultTools.size()];

                if (defaultTools.isEmpty())
                    return true;

                // Each "id;name" entry is split so toolsID holds what is checked and tools holds
                // what is shown. For "DIAMOND_PICKAXE;Diamond Pickaxe" they get "DIAMOND_PICKAXE"
                // and "Diamond Pickaxe". An entry without a semicolon fills both.
                for (String tool : defaultTools) {
                    if (tool.contains(";")) {
                        String[] itemsDelimiter = tool.split(";");
                        toolsID[defaultTools.indexOf(tool)] = itemsDelimiter[0];
                        tools[defaultTools.indexOf(tool)] = itemsDelimiter[1];
                    } else {
                        toolsID[defaultTools.indexOf(tool)] = tool;
                        tools[defaultTools.indexOf(tool)] = tool;
                    }
                }

                if (Utils.toolRequired(p, toolsID, false)) {
                    return true;
                } else if (providers.getMmoItemsProvider() != null) {
                    if (!Utils.toolRequired(p, toolsID, true) || providers.getMmoItemsProvider().isType(p)) {
                        toolRequiredMsg(p, tools);
                    } else if (Utils.toolRequired(p, toolsID, true)) {
                        return true;
                    }
                } else if (Utils.toolRequired(p, toolsID, true)) {
                    return true;
                } else {
                    toolRequiredMsg(p, tools);
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * The event is cancelled first, so the block never breaks by vanilla rules and stays in place
     * when the tool check fails.
     */
    public void mineAction(Player p, String blockMinedName, BlockState blockState, Location blockLocation, BlockBreakEvent event) {
        event.setCancelled(true);

        if (!this.toolRequiredAction(p, blockMinedName))
            return;

        // The original state is queued from an async task with a due time of now plus the delay in
        // seconds; a delay of 30 gives now + 30000 ms. The deque is concurrent, so BlockBreakTasks
        // can read it on the main thread.
        Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            TimedBlock block = new TimedBlock(blockState, System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(blockListFile.getLong(blockMinedName + ".delay")));
            timedBlock.add(block);
        });

        ItemStack tool = p.getInventory().getItemInMainHand();

        // Damageable Tool
        if (tool.getItemMeta() instanceof Damageable && tool.getType().getMaxDurability() > 0) {
            Damageable toolItemMeta = (Damageable) tool.getItemMeta();
            // Durability left after this use. At 0 or below the tool is taken from the hand;
            // otherwise its damage rises by one. For a max of 1561 and damage 1560, total is 0 and
            // the item is removed.
            int total = tool.getType().getMaxDurability() - (toolItemMeta.getDamage() + 1);

            if (total < 1) {
                p.getInventory().setItemInMainHand(null);
            } else {
                toolItemMeta.setDamage(toolItemMeta.getDamage() + 1);
                tool.setItemMeta(toolItemMeta);
            }
        }

        // Drop items to Player
        if (blockListFile.getBoolean(blockMinedName + ".drop-naturally", true)) { // Break naturally
            if (blockListFile.getBoolean(blockMinedName + ".drop-inventory", false)) {
                // Drops come from the original block, so this must happen before replaceBlock
                // changes it, and from the tool it was mined with, even one that just broke.
                Collection<ItemStack> items = event.getBlock().getDrops(tool);
                for (ItemStack drops : items) {
                    if (p.getInventory().firstEmpty() != -1) {
                        event.getPlayer().getInventory().addItem(drops);
                    } else {
                        // With no empty slot the item may still stack onto existing ones. addItem
                        // returns what did not fit, keyed by argument index, so 0 is the only
                        // possible key.
                        HashMap<Integer, ItemStack> res = p.getInventory().addItem(drops);
                        if (!res.isEmpty()) {
                            p.getWorld().dropItemNaturally(blockLocation, res.get(0));
                        }
                    }
                }
            } else {
                // The block drops its items in the world as if broken with the tool.
                event.getBlock().breakNaturally(tool);
            }
        } else { // Break customized
            int minAmount = blockListFile.getInt(blockMinedName + ".custom-drop.min");
            int maxAmount = blockListFile.getInt(blockMinedName + ".custom-drop.max");
            // The stack size is drawn between the configured min and max by Utils.getRandomInt.
            int randomInt = Utils.getRandomInt(minAmount, maxAmount);

            // Custom reward item; "null" means none, so no material is looked up for it.
            String reward = blockListFile.getString(blockMinedName + ".custom-drop.reward", "STONE");
            // Material.valueOf throws IllegalArgumentException for a name that is not a material.
            ItemStack rewards = reward.equalsIgnoreCase("null") ? null : new ItemStack(Material.valueOf(reward.toUpperCase()), randomInt);
            if (blockListFile.getBoolean(blockMinedName + ".drop-inventory", false)) {
                // The reward text is read again, so a "null" reward skips both delivery paths and
                // rewards is never used while it is null.
                if (!blockListFile.getString(blockMinedName + ".custom-drop.reward", "STONE").equalsIgnoreCase("null")) {

                    if (p.getInventory().firstEmpty() != -1) {
                        event.getPlayer().getInventory().addItem(rewards);
                    } else {
                        HashMap<Integer, ItemStack> res = p.getInventory().addItem(rewards);
                        if (!res.isEmpty()) {
                            p.getWorld().dropItemNaturally(blockLocation, res.get(0));
                        }
                    }
                }
            } else {
                if (!blockListFile.getString(blockMinedName + ".custom-drop.reward", "STONE").equalsIgnoreCase("null")) {
                    p.getWorld().dropItemNaturally(blockLocation, rewards);
                }
            }
        }

        // Natural mode gives the vanilla experience the event would have dropped. Custom mode
        // gives the amount (default 7) as points for type exp or as levels for type lvl, and
        // nothing for any other type.
        int amountExp = blockListFile.getInt(blockMinedName + ".custom-drop.exp.amount", 7);
        if (blockListFile.getBoolean(blockMinedName + ".drop-naturally", true)) { // Drop naturally mode
            p.giveExp(event.getExpToDrop());
        } else { // Drop customized
            if (blockListFile.getString(blockMinedName + ".custom-drop.exp.type", "exp").equalsIgnoreCase("exp")) {
                p.giveExp(amountExp);
            } else if (blockListFile.getString(blockMinedName + ".custom-drop.exp.type")
                    .equalsIgnoreCase("lvl")) {
                p.giveExpLevels(amountExp);
            }
        }

        // Execute commands
        if (blockListFile.contains(blockMinedName + ".commands")) {
            // Commands run only when the list exists and is not empty.
            if (!blockListFile.getStringList(blockMinedName + ".commands").isEmpty()) {
                List<String> commands = blockListFile.getStringList(blockMinedName + ".commands");
                Utils.executeCommands(p, commands);
            }
        }

        // Replace block
        this.replaceBlock(p, blockLocation, blockMinedName);
    }

    /**
     * Runs last in mineAction. The name defaults to COBBLESTONE and is upper-cased before
     * Material.valueOf, so lowercase names in the file work.
     */
    private void replaceBlock(Player p, Location l, String blockMinedName) {
        Material replacedBlock = Material.valueOf(
                    blockListFile.getString(blockMinedName + ".replace-block", "COBBLESTONE").toUpperCase());
        p.getWorld().getBlockAt(l).setType(replacedBlock);
    }
}
