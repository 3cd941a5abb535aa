/*
 * Regenerates configured blocks after a player mines them. The break handler filters by bypass,
 * world, WorldGuard and region rules, then mineAction checks tool rules, drops a reward, places a
 * replacement block and queues a TimedBlock holding the original state. A repeating main-thread
 * task started by taskMinedBlocks restores entries that are due from the shared static deque, at
 * most two per run. stopTaskMinedBlocks writes every still-queued block back at once. Because the
 * deque is static, all instances share the same pending restorations, and breaks on a queued
 * location are cancelled until it is restored.
 */
package net.alnotro.simpleblockregen.listeners;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.regions.CuboidRegion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.TimeUnit;

import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.files.FileMatcher;
import net.alnotro.simpleblockregen.files.YamlManager;
import net.alnotro.simpleblockregen.providers.loader.Providers;
import net.alnotro.simpleblockregen.timers.TimedBlock;
import net.alnotro.simpleblockregen.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class BlockBreak implements Listener{

    static SimpleBlockRegen plugin = SimpleBlockRegen.getPlugin();

    private final Providers providers = Providers.getProviders();
    /**
     * A concurrent deque: breaks add entries while the main-thread timer iterates and removes them.
     */
    private static final ConcurrentLinkedDeque<TimedBlock> timedBlockSet = new ConcurrentLinkedDeque<>();
    /**
     * Caps restorations per timer run. The timer fires every tick, so at most two blocks
     * regenerate per tick and large batches are spread over several ticks.
     */
    private static final int maxBlocksPerTick = 2;

    /**
     * Each is looked up by name from the matcher in the constructor.
     */
    private final YamlManager config, blockList, messages, regionsFile;

    public BlockBreak(FileMatcher matcher){

        config = matcher.getFile("config");
        blockList = matcher.getFile("BlockList");
        messages = matcher.getFile("Messages");
        regionsFile = matcher.getFile("Regions");
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void blockBreak(BlockBreakEvent event){
        Player p = event.getPlayer();
        Location blockLocation = event.getBlock().getLocation();
        BlockState blockState = event.getBlock().getState();
        String blockMinedName = event.getBlock().getType().name();

        // Linear scan of the queue. A location that is waiting to regenerate holds the replacement
        // block and cannot be broken by anyone. This includes bypass players, because this check
        // runs before theirs.
        for(TimedBlock blockregenerating : timedBlockSet){
            if(blockregenerating.getBlockLocation().equals(blockLocation)){
                event.setCancelled(true);
                return;
            }
        }

        // Bypass players break blocks normally, with no regeneration handling.
        if(Utils.bypass.contains(p.getUniqueId()))
            return;

        // Only worlds named in the Worlds list are handled. Elsewhere the event passes through
        // untouched.
        if(!this.config.getStringList("Worlds").contains(p.getWorld().getName()))
            return;

        //respect WorldGuard protection
        if(this.providers.getWorldGuardProvider() != null
                && this.config.getBoolean("WorldGuard", true)
                && !this.providers.getWorldGuardProvider().canBreak(p, blockLocation))
            return;

        // With Regions on (the default), region membership is checked first. If no WorldEdit
        // provider is present, the event is left entirely alone.
        if (this.config.getBoolean("Regions", true)) {

            if(this.providers.getWorldEditProvider() == null)
                return;

            boolean isInRegion = false;

            ConfigurationSection regionSection = this.regionsFile.getConfigurationSection("Regions");
            List<String> regions = regionSection == null
                    ? new ArrayList<>()
                    : new ArrayList<>(regionSection.getKeys(false));

            for (String region : regions) {
                String max = this.regionsFile.getString("Regions." + region + ".Max");
                String min = this.regionsFile.getString("Regions." + region + ".Min");

                // Region entries that lack either corner are skipped.
                if(min == null || max == null)
                    continue;

                Location locA = Utils.stringToLocation(max);
                Location locB = Utils.stringToLocation(min);

                // Only the Max corner's world is compared with the player's world.
                if (locA.getWorld() == null || !locA.getWorld().equals(p.getWorld())){
                    continue;
                }

                // The box spans the block coordinates of both stored corners.
                CuboidRegion selection = new CuboidRegion(BukkitAdapter.asBlockVector(locA), BukkitAdapter.asBlockVector(locB));
                if (selection.contains(BukkitAdapter.asBlockVector(blockLocation))) {
                    isInRegion = true;
                    break;
                }

            }
            //Since it is inside a region
            if (isInRegion) {
                // Inside a region, listed blocks go to mineAction. Other blocks are cancelled only
                // when Disable-Other-Break-Region is true, which defaults to false here. The
                // handler returns in every case, so the outside-region rules below never apply.
                if (this.blockList.contains(blockMinedName)) {
                    this.mineAction(p, blockMinedName, blockState, blockLocation, event);
                } else if (this.config.getBoolean("Disable-Other-Break-Region")) {
                    event.setCancelled(true);
                }
                return;
            }

        }

        //mine the blocklist, unless WorldGuard is there and denies the break
        if(this.blockList.contains(blockMinedName) && (this.providers.getWorldGuardProvider() == null
                || this.providers.getWorldGuardProvider().canBreak(p, blockLocation))) {
            mineAction(p, blockMinedName, blockState, blockLocation, event);
            return;
        }

        // With Disable-Other-Break on (default true), any break that reaches this point is
        // cancelled.
        if (this.config.getBoolean("Disable-Other-Break", true)) {
            if (this.blockList.contains(blockMinedName))
                this.mineAction(p, blockMinedName, blockState, blockLocation, event);
            event.setCancelled(true);
        }

    }

    public static void taskMinedBlocks(){

        // First run after 20 ticks, then every tick, on the main thread, so block changes happen
        // where the server API expects them.
        Bukkit.getServer().getScheduler().runTaskTimer(plugin, () -> {
            Iterator<TimedBlock> timedBlockIterator = timedBlockSet.iterator();

            int restoredBlocks = 0;
            // offset grows by 2 ms per restored block, so later entries in the same run must be
            // slightly more overdue. Example: entries due at T and T+1 with currentTime T+1. The
            // first is restored and offset becomes 2. The second then needs T+3 <= T+1, which
            // fails, so it waits for a later tick.
            long currentTime = System.currentTimeMillis(), offset = 0;

            // Entries that are not yet due are skipped without ending the scan, so blocks with
            // different delays can sit in any order.
            while (timedBlockIterator.hasNext() && restoredBlocks < maxBlocksPerTick) {
                TimedBlock blockData = timedBlockIterator.next();
                if(blockData.getTimeToRemove() + offset <= currentTime) {
                    restoredBlocks++;
                    offset += 2;

                    Block block = blockData.getBlockLocation().getBlock();
                    BlockState state = block.getState();
                    // update(true) forces the write even though the current type (the replacement
                    // block) differs from the stored one.
                    state.setType(blockData.getBlockType());
                    state.setBlockData(blockData.getBlockData());
                    state.update(true);

                    // The deque's iterator supports removal while breaks add entries.
                    timedBlockIterator.remove();
                }
            }
        }, 20, 1);
    }

    /**
     * Restores directly through Block and leaves the queue entries in place.
     */
    public static void stopTaskMinedBlocks(){
        for(TimedBlock blockData : timedBlockSet){
            Block block = blockData.getBlockLocation().getBlock();
            block.setType(blockData.getBlockType());
            block.setBlockData(blockData.getBlockData());
        }
    }

    /**
     * Runs the tool check, then queues the restore, cancels the vanilla break, drops the reward
     * and places the replacement block.
     */
    public void mineAction(Player p, String blockMinedName, BlockState blockState, Location blockLocation, BlockBreakEvent event){
        String[] tools;

        if (this.blockList.getBoolean(blockMinedName + ".tool_required.enable")) {
            if(this.config.getBoolean("MMOItems", false) && this.providers.getMmoItemsProvider() != null
                    && this.blockList.contains(blockMinedName + ".tool_required.mmoitems")){
                List<String> mmoTools = this.blockList.getStringList(blockMinedName + ".tool_required.mmoitems");
                tools = new String[mmoTools.size()];
                for(String tool : mmoTools){
                    // Each mmoitems entry is split on semicolons and the second field is kept as
                    // the tool ID. An entry with no semicolon throws an
                    // ArrayIndexOutOfBoundsException.
                    String[] itemsDelimiter = tool.split(";");
                    tools[mmoTools.indexOf(tool)] = itemsDelimiter[1];
                }
                // If the provider's isType check fails for the player, the break is cancelled and
                // the required tools are shown.
                if(!providers.getMmoItemsProvider().isType(p)){
                    this.toolRequiredMsg(p, tools);
                    event.setCancelled(true);
                    return;
                }
                String pID = providers.getMmoItemsProvider().getID(p);
                String mID = null; //stays null if the held item is not one of the required tools
                // IDs are compared case-insensitively; mID ends up as the first matching tool.
                for(String tool : tools)
                    if(pID.equalsIgnoreCase(tool)) {
                        mID = tool;
                        break;
                    }
                if (mID == null){
                    this.toolRequiredMsg(p, tools);
                    event.setCancelled(true);
                    return;
                }
            } else if(this.blockList.contains(blockMinedName + ".tool_required.default")){
                List<String> defaultTools = this.blockList.getStringList(blockMinedName + ".tool_required.default.tools");
                tools = defaultTools.toArray(new String[0]);
                // When the MMOItems provider exists, the held material must match a listed tool
                // ignoring case and must also fail isType. Without the provider, an exact-case
                // material name match is required.
                if(this.providers.getMmoItemsProvider() != null &&
                        (defaultTools.stream().noneMatch(p.getInventory().getItemInMainHand().getType().name()::equalsIgnoreCase) || providers.getMmoItemsProvider().isType(p))){
                    this.toolRequiredMsg(p, tools);
                    event.setCancelled(true);
                    return;
                } else if(!defaultTools.contains(p.getInventory().getItemInMainHand().getType().name())){
                    this.toolRequiredMsg(p, tools);
                    event.setCancelled(true);
                    return;
                }
            } else {
                // If tools are required but neither list is configured, the break is cancelled
                // without a message.
                event.setCancelled(true);
                return;
            }
        }

        // Added at once, so a break of the replacement block finds this entry. The delay is read in
        // seconds. For example, a delay of 5 stores now + 5000 ms. blockState was captured before
        // the replacement block is set, so the original type is what gets restored.
        TimedBlock block = new TimedBlock(blockState, System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(this.blockList.getLong(blockMinedName + ".delay")));
        timedBlockSet.add(block);

        // Cancelling stops vanilla drops and removal; the reward and replacement block below take
        // their place.
        event.setCancelled(true);

        // The reward material defaults to STONE. An unknown name makes requireNonNull throw after
        // the block has already been queued.
        p.getWorld().dropItemNaturally(
                blockLocation,
                new ItemStack(Objects.requireNonNull(Material.getMaterial(
                        this.blockList.getString(blockMinedName + ".reward", "STONE"))),Utils.getRandomInt(
                        this.blockList.getInt(blockMinedName + ".min"),
                        this.blockList.getInt(blockMinedName + ".max")))
        );

        // The name is upper-cased so lower-case config values work. An unknown name makes valueOf
        // throw an IllegalArgumentException, after the entry was queued and the reward dropped.
        p.getWorld().getBlockAt(blockLocation).setType(Material.valueOf(this.blockList.getString(blockMinedName + ".replace_block", "COBBLESTONE").toUpperCase()));
    }

    /**
     * Arrays.toString gives "[A, B]" and the brackets are stripped, so {tool} becomes "A, B".
     * {prefix} is filled after {tool}.
     */
    public void toolRequiredMsg(Player p, String[] tools){
        p.sendMessage(
                this.messages.getString("Tool-Required-Error", "You are using the wrong tool!")
                        .replace("{tool}", Arrays.toString(tools).replace("[", "").replace("]",""))
                        .replace("{prefix}", Utils.getPrefixMessages())
        );
    }

    /**
     * These getters expose the providers and the files read in the constructor.
     */
    public Providers getProviders() {
        return providers;
    }

    public YamlManager getConfig() {
        return config;
    }

    public YamlManager getBlockList() {
        return blockList;
    }

    public YamlManager getMessages() {
        return messages;
    }

    public YamlManager getRegionsFile() {
        return regionsFile;
    }

}
