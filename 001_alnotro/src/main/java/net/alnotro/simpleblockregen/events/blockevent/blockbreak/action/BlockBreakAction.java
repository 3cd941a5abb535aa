/*
 * Handles a player breaking a configured regenerating block. It looks up the block's entry in the
 * cache, then checks the held tool, enchants, permission and crop age, cancelling the event at the
 * first failure. Once the checks pass, a background task plays the particle and sound and records
 * the mined block in the configured storage. The main thread then runs commands, damages the tool,
 * and creates or refreshes a Regeneration entry in the shared deque, placing it at a random region
 * location for RANDOM and MANUAL modes. It also handles natural drops, custom item and experience
 * rewards, and one tick later sets the broken block to its replacement material.
 * toolRequiredAction matches the held item against the configured tool list, using MMOItems ids
 * when that provider is present.
 */
package net.alnotro.simpleblockregen.events.blockevent.blockbreak.action;

import com.cryptomorin.xseries.XBlock;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import net.alnotro.adapt.SBRItemStack;
import net.alnotro.adapt.SBRPlayer;
import net.alnotro.adapt.providers.SBRProviders;
import net.alnotro.adapt.providers.hooks.mmoitems.SBRMMOItemsProvider;
import net.alnotro.library.utils.SLNumber;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.file.messages.Messages;
import net.alnotro.simpleblockregen.file.regions.RegionManager;
import net.alnotro.simpleblockregen.module.storage.StorageConnectionImpl;
import net.alnotro.simpleblockregen.module.storage.StorageManager;
import net.alnotro.simpleblockregen.module.storage.StorageManagerImpl;
import net.alnotro.simpleblockregen.module.storage.StorageMode;
import net.alnotro.simpleblockregen.module.storage.json.ManagerJSON;
import net.alnotro.simpleblockregen.module.version.VersionModule;
import net.alnotro.simpleblockregen.plugin.blocklist.BlockList;
import net.alnotro.simpleblockregen.plugin.regeneration.Regeneration;
import net.alnotro.simpleblockregen.plugin.regeneration.RegenerationMode;
import net.alnotro.simpleblockregen.plugin.region.Region;
import net.alnotro.simpleblockregen.regeneration.RegenerationManager;
import net.alnotro.simpleblockregen.utils.ExperienceUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * Holds the services that mineAction needs on every break. All of them are fetched once in the
 * constructor, so later changes behind those getters are not seen here.
 */
public class BlockBreakAction {

    /**
     * Almost every trace message below is logged at FINE, so it appears only when this logger's
     * level allows it.
     */
    private static final Logger log = Logger.getLogger(BlockBreakAction.class.getName());
    private final SimpleBlockRegen plugin;
    private final SBRProviders sbrProviders;
    /**
     * The deque returned by the cache at construction time; each new Regeneration created by a
     * break is appended to it.
     */
    private final ConcurrentLinkedDeque<Regeneration> regeneration;
    private final StorageConnectionImpl storageConnectionImpl;
    private final StorageManagerImpl storageManagerImpl;
    private final RegionManager regionManager;
    private final RegenerationManager regenerationManager;
    /**
     * Read once from the storage manager when this object is built, so the async task in
     * mineAction always switches on that value.
     */
    private final StorageMode STORAGE_MODE;
    /**
     * Taken from the version module so that hand-item and durability calls go through the matching
     * version adapter.
     */
    private final SBRPlayer sbrPlayer;
    private final SBRItemStack sbrItemStack;
    private final HashSet<Config> config;
    private final Cache cache;
    private final ActionManager actionManager;
    private final VersionModule versionModule;
    /**
     * May be null. toolRequiredAction treats null as no MMOItems support and falls back to the
     * plain tool check.
     */
    private final SBRMMOItemsProvider mmoitems;

    /**
     * storageManager is used only to read the storage mode and is not kept. Every other argument
     * is stored, or read through for its parts (the cache's deque, the version module's adapters,
     * the provider's MMOItems hook).
     */
    public BlockBreakAction(SimpleBlockRegen plugin, SBRProviders sbrProviders, StorageConnectionImpl storageConnectionImpl, StorageManagerImpl storageManagerImpl, RegionManager regionManager, RegenerationManager regenerationManager, HashSet<Config> config, Cache cache, StorageManager storageManager, ActionManager actionManager, VersionModule versionModule) {
        this.plugin = plugin;
        this.sbrProviders = sbrProviders;
        this.regeneration = cache.getRegeneration();
        this.storageConnectionImpl = storageConnectionImpl;
        this.storageManagerImpl = storageManagerImpl;
        this.regionManager = regionManager;
        this.regenerationManager = regenerationManager;
        this.STORAGE_MODE = storageManager.getStorage();
        this.sbrPlayer = versionModule.getSbrPlayer();
        this.sbrItemStack = versionModule.getSbrItemStack();
        this.config = config;
        this.cache = cache;
        this.actionManager = actionManager;
        this.versionModule = versionModule;
        this.mmoitems = sbrProviders.getMMOItemsProvider();
    }

    /**
     * The four gates run in a fixed order: tool, enchants, permission, crop age. Each gate cancels
     * and returns before any sound, storage, drop or regeneration work, so a rejected break
     * changes nothing else.
     */
    public void mineAction(BlockBreakEvent event) {

        // Callers must only pass block types that have an entry in the block list cache; every
        // check below dereferences it. Kept per break, so the task below reads this break's entry.
        BlockList blockList = cache.getBlockList().get(event.getBlock().getType().name());

        Player player = event.getPlayer();
        Block block = event.getBlock();
        Location blockLocation = block.getLocation();

        // Computed from the block before it changes, because the crop age check below reads the
        // block's current state.
        boolean isCrop = actionManager.isCrop(block);

        // ToolRequired -> Checks that the tool or item corresponds to the configured one.
        if (!toolRequiredAction(player, blockList)) {
            // No message is sent here because toolRequiredAction has already told the player which
            // tools are accepted.
            event.setCancelled(true);
            log.fine("BlockBreakAction -> The tool is not enabled");
            return;
        }

        // Enchants -> Check if the player has enchants
        if (!actionManager.checkEnchants(player, blockList.getEnchantments())) {
            // Unlike the tool, permission and age gates, a missing enchant cancels silently, with
            // no message to the player.
            event.setCancelled(true);
            log.fine("BlockBreakAction -> Does not contain the required enchants");
            return;
        }
        // Permissions -> Check if the player has permission
        if (!player.hasPermission(blockList.getPermission())) {
            event.setCancelled(true);
            log.fine("BlockBreakAction -> Does not contain the required permissions");
            Messages.NO_PERMISSION_BLOCK.sendMessage(player);
            return;
        }

        // AgeBreaking -> Cancels the event if the crop has not reached the required age
        if (isCrop && XBlock.getAge(block) < blockList.getAgeBreaking()) {
            // Only crops reach this gate. For example, with ageBreaking 7, a crop at age 5 is
            // refused and one at age 7 may be broken.
            event.setCancelled(true);
            log.fine("BlockBreakAction -> The block has not yet grown");
            Messages.BLOCK_WITHOUT_GROWING.sendMessage(player);
            return;
        }

        // This task runs off the main thread, in parallel with the rest of mineAction, so its
        // order relative to the drops and the delayed replacement below is not fixed. It reads
        // only captured values: blockList, player and blockLocation.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {


            // Particle. The entry's particle is shared by every break of the block, so its location
            // is set and sent by one task at a time.
            if (!blockList.getParticle().getName().isEmpty()) {
                // The lock spans both the set and the send. Without it, another break's task could
                // move the shared particle between the two calls.
                synchronized (blockList.getParticle()) {
                    blockList.getParticle().setLocation(blockLocation);
                    versionModule.getSbrPlayer().sendParticle(player, blockList.getParticle());
                }
            }

            // Sound
            if (!blockList.getSound().isEmpty()) {
                try {
                    // The sound plays at the player's position, not the block's, with pitch fixed
                    // at 1. Sound.valueOf throws IllegalArgumentException for an unknown name;
                    // catching it lets the task go on to the storage step.
                    player.playSound(player.getLocation(), Sound.valueOf(blockList.getSound()), blockList.getVolume(), 1F);
                } catch (IllegalArgumentException e) {
                    log.warning("The name of the sound is wrong.");
                    log.warning("BlockList: " + blockList.getBlockMinedName());
                    log.warning("Sound: " + blockList.getSound());
                }
            }

            // The labelled breaks leave the switch exactly as plain breaks would.
            STORAGE_MODE:
            switch (STORAGE_MODE) {
                case MYSQL:
                case SQLITE:

                    // For SQL modes, the mined block is counted only while the connection is up;
                    // otherwise this break is not recorded.
                    if (storageConnectionImpl.isConnected()) {
                        storageManagerImpl.addMinedBlock(player);
                    }

                    break STORAGE_MODE;
                case JSON:

                    ManagerJSON.getManagerJSON().addMinedBlock(player);

                    break STORAGE_MODE;
                // Any mode other than the three listed just logs that nothing is stored.
                default: log.fine("BlockBreakAction -> No storage mode set");
            }
        });

        // Execute commands
        if (!blockList.getCommands().isEmpty()) {
            // Commands run on the main thread right after the async task is queued, while the
            // event is still in progress.
            List<String> commands = blockList.getCommands();
            actionManager.executeCommands(player, commands);
            log.fine("BlockBreakAction -> Commands executed");
        }

        // Durability
        if (blockList.getDurability() != 0) {
            // An empty hand is skipped. Otherwise the configured durability value is passed as the
            // damage to apply to the held item.
            if (!sbrPlayer.getItemInMainHand(player).getType().equals(Material.AIR)) {
                sbrItemStack.setDamage(player, blockList.getDurability());
            }
        }

        // Timed block
        RegenerationMode mode = blockList.getMode();
        // The clone keeps blockLocation, which both scheduled tasks capture, from being moved
        // upward.
        Location topLocation = blockLocation.clone();
        topLocation.setY(topLocation.getY() + 1);
        // Only a non-solid block above (a flower or a crop, for example) has its material tracked.
        // A solid block above is left out of the entry.
        boolean topLocationIsSolid = topLocation.getBlock().getType().isSolid();
        // A non-null result means this location already has an entry, i.e. the block is being
        // broken again during an earlier regeneration cycle.
        Regeneration editRegeneration = regenerationManager.getRegeneration(blockLocation);

        // Initialize currentTopMaterial
        Material currentTopMaterial = null;
        // Assigned on every path that reaches the delayed replacement task. The one path that
        // skips it returns before that task is scheduled.
        String replaceBlock;

        TimedBlock:
        switch (mode) {
            // RANDOM and MANUAL share one path: the block regenerates at a location picked inside
            // its region.
            case RANDOM:case MANUAL:

                log.fine("BlockBreakAction -> TimedBlock -> Random/Manual");

                if (editRegeneration != null) {

                    log.fine("BlockBreakAction -> TimedBlock -> Random/Manual -> An object already exists");

                    // Refreshing the existing entry restarts its timer from now. For example, a
                    // delay of 30 gives now + 30000 ms.
                    editRegeneration.setBlockList(blockList);
                    editRegeneration.setRegenerationTime(System.currentTimeMillis() +
                            TimeUnit.SECONDS.toMillis(blockList.getDelay()));
                    editRegeneration.setRemovable(false);

                    // The replacement comes from the entry's stored material, not from the block
                    // list, so a reused entry keeps its own replacement.
                    replaceBlock = editRegeneration.getReplaceMaterial().name();
                    // Read before the setters below overwrite it, so the delayed task restores the
                    // top material the entry held before this break.
                    currentTopMaterial = editRegeneration.getCurrentTopMaterial();

                    if (!topLocationIsSolid) {

                        // If the block above has its own entry, that entry's material is used
                        // instead of what currently stands there, which may be a temporary
                        // replacement.
                        Regeneration topRegeneration = regenerationManager.getRegeneration(topLocation);
                        final Material topMaterial;

                        if (topRegeneration != null) topMaterial = topRegeneration.getMaterial();
                        else topMaterial = topLocation.getBlock().getType();

                        editRegeneration.setCurrentTopMaterial(topMaterial); // Previous/current
                        editRegeneration.setPreviousTopMaterial(topMaterial); // Previous/current

                    } else {
                        editRegeneration.setCurrentTopMaterial(null);
                        editRegeneration.setPreviousTopMaterial(null);
                    }

                    break TimedBlock;
                }

                log.fine("BlockBreakAction -> TimedBlock -> Random/Manual -> Object creation");

                // The region is looked up from the broken block's location, and a random location
                // inside it becomes the regeneration target.
                Region region = regionManager.getRegion(blockLocation);
                Location locGenerate = regionManager.getLocationRandomInRegion(region);
                // No free place in the region: nothing regenerates and the block stays.
                if (locGenerate == null) {
                    event.setCancelled(true);
                    return;
                }
                // Both deadlines are measured from the current clock. For example, a delay of 10
                // and a timeToRemove of 60 give now + 10000 ms and now + 60000 ms.
                Regeneration newRegeneration = new Regeneration(
                        blockList,
                        block.getState(),
                        block.getState(),
                        System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(blockList.getDelay()),
                        locGenerate,
                        block.getLocation(),
                        blockList.getReplaceBlock(),
                        System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(blockList.getTimeToRemove()),
                        mode,
                        false,
                        block.getType(),
                        null,
                        null,
                        null);

                if (!topLocationIsSolid) {

                    Regeneration topRegeneration = regenerationManager.getRegeneration(topLocation);
                    final Material topMaterial;

                    if (topRegeneration != null) topMaterial = topRegeneration.getMaterial();
                    else topMaterial = topLocation.getBlock().getType();

                    newRegeneration.setCurrentTopMaterial(topMaterial); // Previous/current
                    // A new entry records the top material as its first one, whereas a reused
                    // entry above updates its previous one.
                    newRegeneration.setFirstTopMaterial(topMaterial);

                } else {
                    newRegeneration.setCurrentTopMaterial(null);
                    newRegeneration.setFirstTopMaterial(null);
                }

                // The entry is added only after its top material is set, so readers of the deque
                // see it complete.
                regeneration.add(newRegeneration);
                replaceBlock = blockList.getReplaceBlock();

                Block generateBlock = locGenerate.getBlock();
                // Flags the target block with the "Regenerating" metadata key, bound to this
                // plugin, for code that reads that key.
                generateBlock.setMetadata("Regenerating", new FixedMetadataValue(plugin, true));

                break TimedBlock;
            default:

                log.fine("BlockBreakAction -> TimedBlock -> Default -> Object creation");

                // Other modes have no target location and a remove time of 0, and they regenerate
                // at the broken block's own location.
                Regeneration newRegenerationDefault = new Regeneration(
                        blockList,
                        block.getState(),
                        block.getState(),
                        System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(blockList.getDelay()),
                        null,
                        block.getLocation(),
                        blockList.getReplaceBlock(),
                        0,
                        mode,
                        false,
                        block.getType(),
                        null,
                        null,
                        null);

                if (!topLocationIsSolid) {

                    Regeneration topRegeneration = regenerationManager.getRegeneration(topLocation);
                    final Material topMaterial;
                    // Both branches store the material, so the entry always knows what stood above
                    // the block.
                    if (topRegeneration != null) {
                        topMaterial = topRegeneration.getMaterial();
                        newRegenerationDefault.setCurrentTopMaterial(topMaterial); // Previous/current
                    }
                    else {
                        topMaterial = topLocation.getBlock().getType();
                        newRegenerationDefault.setCurrentTopMaterial(topMaterial); // Previous/current
                    }

                    // In these modes the block above is cleared to air at once. currentTopMaterial
                    // stays null on this path, so the delayed task restores nothing above the
                    // block.
                    topLocation.getBlock().setType(Material.AIR);
                }

                regeneration.add(newRegenerationDefault);
                replaceBlock = blockList.getReplaceBlock();
        }


        // Drops -> ItemStack
        ItemStack tool = sbrPlayer.getItemInMainHand(player);

        // Read once and used for the natural drops, the custom rewards and the experience below,
        // all of which go to the player when it is true.
        boolean isDropInventory = blockList.isDropInventory();

        log.fine("BlockBreakAction -> Tool -> " + tool);


        // dropNaturally -> getDrops()
        if (blockList.isDropNaturally()) {

            log.fine("BlockBreakAction -> Drop naturally -> The block has been mined with " + tool.getType());

            boolean isDisplayName = !blockList.getDisplayName().isEmpty();
            boolean isLore = !blockList.getLore().isEmpty();


            // Drops are computed by hand only when they must be renamed, given lore, or sent to
            // the inventory; otherwise the event's own drops are left untouched.
            if (isDropInventory || isDisplayName || isLore) {
                log.fine("BlockBreakAction -> Drop naturally -> The block will be modified or added to the player inventory");
                Collection<ItemStack> itemCollection;

                // A tool is passed to getDrops so its enchantments, such as silk touch or fortune,
                // shape the result. Any other held item gets the tool-less drops.
                if (EnchantmentTarget.TOOL.includes(tool)) {

                    itemCollection = block.getDrops(tool); // Silk touch

                } else {

                    itemCollection = block.getDrops(); // Drops

                }

                // Turns off the event's own drops so the stacks below are not dropped twice.
                if (isDropInventory) {
                    log.fine("BlockBreakAction -> Drop naturally -> isDropInventory -> setDropsItems(false)");
                    // Disable item drop
                    versionModule.getSbrItemStack().setDropItems(event);
                }

                // Each stack, e.g. a crop's produce and its seeds
                for (ItemStack drop : itemCollection) {

                    log.fine("BlockBreakAction -> Drop naturally -> getDrops() -> " + drop);

                    // A stack whose meta is null keeps its default name and lore but is still
                    // delivered.
                    ItemMeta itemMeta = drop.getItemMeta();
                    if (itemMeta != null) {
                        log.fine("BlockBreakAction -> Drop naturally -> ItemMeta != null");
                        if (isDisplayName) {
                            log.fine("BlockBreakAction -> Drop naturally -> DisplayName");
                            itemMeta.setDisplayName(blockList.getDisplayName());
                        }
                        if (isLore) {
                            log.fine("BlockBreakAction -> Drop naturally -> Lore");
                            itemMeta.setLore(blockList.getLore());
                        }
                        drop.setItemMeta(itemMeta);
                    }

                    if (isDropInventory) {

                        log.fine("BlockBreakAction -> Drop naturally -> isDropInventory -> Items are placed in the player inventory");

                        // Experience is taken from the event and given to the player directly. The
                        // first stack zeroes it, so it is given only once. For example, with 3
                        // stacks and 5 exp, the player gets 5, then 0 and 0.
                        int expToDrop = event.getExpToDrop();
                        event.setExpToDrop(0);

                        // addItem returns the stacks that did not fit, keyed by argument index;
                        // only one stack is passed, so its leftover is under key 0.
                        HashMap<Integer, ItemStack> res = player.getInventory().addItem(drop);

                        if (!res.isEmpty()) {
                            player.getWorld().dropItemNaturally(blockLocation, res.get(0));
                        }
                        player.giveExp(expToDrop);
                    } else {
                        // getDrops() gives copies, so the named one replaces the natural drop.
                        versionModule.getSbrItemStack().setDropItems(event);
                        player.getWorld().dropItemNaturally(blockLocation, drop);
                    }
                }

            } else {
                // Only logs; the server drops the natural items itself.
                log.fine("BlockBreakAction -> Drop naturally -> getDrops() -> " + event.getBlock().getDrops());
            }

        } else {
            // Cancels natural drops -> isDropNaturally: false
            log.fine("BlockBreakAction -> Drop naturally -> Dropping of natural items and exp, has been cancelled.");
            // Both the item drops and the experience are suppressed when natural drops are
            // disabled.
            versionModule.getSbrItemStack().setDropItems(event);
            event.setExpToDrop(0);
        }

        // Item and experience rewards are decided by separate isProbability calls, so either can
        // happen without the other.
        boolean itemProbability = SLNumber.isProbability(blockList.getItemProbability());
        boolean experienceProbability = SLNumber.isProbability(blockList.getExpProbability());

        log.fine("BlockBreakAction -> Drop Custom -> Probability random (item) -> : " + itemProbability);
        log.fine("BlockBreakAction -> Drop Custom -> Probability random (experience): " + experienceProbability);

        // Drop item
        if (itemProbability) {

            log.fine("BlockBreakAction -> Drop Custom");

            int minAmount = blockList.getMin();
            int maxAmount = blockList.getMax();

            // The upper bound is exclusive, hence the + 1. For example, min 1 and max 3 give 1, 2
            // or 3. nextInt throws IllegalArgumentException if min is greater than max.
            int randomInt = ThreadLocalRandom.current().nextInt(minAmount, maxAmount + 1);

            // Material.valueOf throws IllegalArgumentException for an unknown reward name, and it
            // is not caught here.
            Material materialReward = Material.valueOf(blockList.getReward());
            ItemStack rewards = new ItemStack(materialReward, randomInt);
            ItemMeta itemMeta = rewards.getItemMeta();

            log.fine("BlockBreakAction -> Drop Custom -> MinAmount: " + minAmount);
            log.fine("BlockBreakAction -> Drop Custom -> MaxAmount: " + maxAmount);
            log.fine("BlockBreakAction -> Drop Custom -> Number of random items: " + randomInt);
            log.fine("BlockBreakAction -> Drop Custom -> Material: " + materialReward);
            log.fine("BlockBreakAction -> Drop Custom -> ItemStack: " + rewards);

            // Only edit the meta when the item has one
            if (itemMeta != null) {

                // LORE and DISPLAY NAME
                if (!blockList.getDisplayName().isEmpty()) {
                    itemMeta.setDisplayName(blockList.getDisplayName());
                }
                if (!blockList.getLore().isEmpty()) {
                    itemMeta.setLore(blockList.getLore());
                }
                rewards.setItemMeta(itemMeta);
            }

            if (isDropInventory) {
                // firstEmpty returns -1 when no slot is empty. With a free slot the stack goes
                // straight in; otherwise the leftover under key 0 is dropped at the block.
                if (player.getInventory().firstEmpty() != -1) {
                    event.getPlayer().getInventory().addItem(rewards); // The items are added to the inventory
                } else {
                    // The full inventory will cause the excess items to be dropped
                    HashMap<Integer, ItemStack> res = player.getInventory().addItem(rewards);

                    if (!res.isEmpty()) {
                        // Items are dropped to the ground
                        player.getWorld().dropItemNaturally(blockLocation, res.get(0));
                    }
                }
                log.fine("BlockBreakAction -> Drop Custom -> " + rewards + " has been dropped to the player inventory");

            } else {
                // Without inventory delivery, the reward drops at the broken block's location.
                player.getWorld().dropItemNaturally(blockLocation, rewards);
                log.fine("BlockBreakAction -> Drop Custom -> " + rewards + " has been dropped");
            }

        } else {
            log.fine("BlockBreakAction -> Drop Custom -> The probability has been lower");
        }

        // Drop experience
        if (experienceProbability) {

            // The amount is read as points for "exp" or as levels for "lvl", compared
            // case-insensitively. Any other type gives no experience.
            int expToDrop = blockList.getAmountExp();

            // experience
            if (blockList.getTypeExp().equalsIgnoreCase("exp")) {
                if (isDropInventory) {
                    player.giveExp(expToDrop);
                } else {
                    World world = player.getWorld();
                    // The orb spawns at the broken block and carries the whole configured amount.
                    ExperienceOrb experience = world.spawn(blockLocation, ExperienceOrb.class);
                    experience.setExperience(expToDrop);
                }
                log.fine("BlockBreakAction -> Drop Custom -> " + expToDrop + " exp have been added to the player");

                // level
            } else if (blockList.getTypeExp().equalsIgnoreCase("lvl")) {
                if (isDropInventory) {
                    player.giveExpLevels(expToDrop);
                } else {
                    World world = player.getWorld();

                    // Levels are turned into points for the orb. The total is the cumulative
                    // points for the player's level plus the amount, minus the points for the
                    // current level, as reported by ExperienceUtil.getExpToLevel.
                    int newLevelExp = ExperienceUtil.getExpToLevel(player.getLevel() + blockList.getAmountExp());
                    int currentLevelExp = ExperienceUtil.getExpToLevel(player.getLevel());
                    int total = newLevelExp - currentLevelExp;

                    ExperienceOrb experience = world.spawn(blockLocation, ExperienceOrb.class);
                    experience.setExperience(total);
                }
                log.fine("BlockBreakAction -> Drop Custom -> " + expToDrop + " levels have been added to the player");
            }
        }

        // Replace block
        Material finalCurrentTopMaterial = currentTopMaterial; // Auxiliary, current/previous top material

        // Delayed by one tick so the replacement is set after the server finishes the break and
        // places air, which would otherwise overwrite it.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {

            // Material.valueOf throws IllegalArgumentException if the replacement name is not a
            // Material, and the block then stays as the break left it.
            blockLocation.getBlock().setType(Material.valueOf(replaceBlock));

            // Only a reused entry with a tracked top material restores it, one block above that
            // entry's current location.
            if (editRegeneration != null && finalCurrentTopMaterial != null) {
                Location loc = editRegeneration.getLocCurrently().clone();
                loc.setY(loc.getY() + 1);
                loc.getBlock().setType(finalCurrentTopMaterial);
            }

            log.fine("BlockBreakAction -> Replace Block -> " + replaceBlock);

        }, 1L);

    }

    /**
     * Each configured entry is either "ID;NAME" or a single name used as both. For example,
     * "BARINITE;BARRIER" gives id BARINITE and name BARRIER. Ids are matched against the held
     * item; names appear in the failure message. The method returns true on a match or when no
     * tool is configured, and otherwise messages the player and returns false.
     */
    public Boolean toolRequiredAction(Player p, BlockList blockList) {

        // Variables
        List<String> blockListTools = blockList.getToolRequired();
        // Both arrays are sized before the empty check, so an empty list gives zero-length arrays
        // that are never used.
        String[] toolsID = new String[blockListTools.size()];
        String[] tools = new String[blockListTools.size()];

        log.fine("BlockBreakAction -> ToolRequired -> " + blockListTools);

        // No tool required
        if (blockListTools.isEmpty()) {
            log.fine("BlockBreakAction -> ToolRequired -> No tool required");
            return true;
        }

        // Tools
        for (String tool : blockListTools) {
            if (tool.contains(";")) {
                toolsID[blockListTools.indexOf(tool)] = tool.split(";")[0];
                tools[blockListTools.indexOf(tool)] = tool.split(";")[1];
            } else {
                toolsID[blockListTools.indexOf(tool)] = tool;
                tools[blockListTools.indexOf(tool)] = tool;
            }
        }  // [BARINITE;BARRIER, BARRIER]

        log.fine("BlockBreakAction -> ToolsID -> " + Arrays.toString(toolsID));
        log.fine("BlockBreakAction -> Tools -> " + Arrays.toString(tools));


        // MMOitems
        if (mmoitems != null) {

            // When the provider recognises the held item, only its MMOItems id is compared,
            // case-insensitively, against the ids. A miss goes straight to the failure message
            // without trying the plain check.
            if (mmoitems.isType(p)) {

                String pID = mmoitems.getID(p);

                for (String tool : toolsID) {
                    if (pID.equalsIgnoreCase(tool)) {
                        return true;
                    }
                }

                // The held item is not an MMOItem
            } else if (actionManager.toolRequired(p, toolsID)) {
                return true;
            }

            // MMOitems is not found.
        } else if (actionManager.toolRequired(p, toolsID)) {
            return true;
        }

        // The message lists the display names (the part after the semicolon), not the ids.
        toolRequiredMsg(p, Arrays.toString(tools));
        return false;
    }

    /**
     * Strips the brackets added by Arrays.toString. For example, "[BARRIER, DIAMOND_PICKAXE]"
     * becomes "BARRIER, DIAMOND_PICKAXE". Any bracket inside a tool name is removed as well.
     */
    public void toolRequiredMsg(Player p, String tools) {
        Messages.TOOL_REQUIRED.sendMessage(p, tools.replace("[", "")
                .replace("]", ""));
    }

}
