/*
 * Handles the root sbr command. Its handlers show paged help built from Commands, reload the main
 * module, toggle a player's bypass, force all pending regenerations to finish, and write a
 * diagnostic dump file. Every dependency is passed in through the constructor. The regeneration
 * deque is the same instance that Cache holds, so the handlers and the regeneration code act on
 * one shared queue. The dump handler copies several data files and the server log into one
 * timestamped file.
 */
package net.alnotro.simpleblockregen.command;

import com.google.common.collect.Lists;

import de.leonhard.storage.Yaml;
import de.leonhard.storage.internal.settings.ConfigSettings;
import de.leonhard.storage.internal.settings.DataType;
import de.leonhard.storage.internal.settings.ReloadSettings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.logging.Logger;

import me.fixeddev.commandflow.annotated.CommandClass;
import me.fixeddev.commandflow.annotated.annotation.Command;
import me.fixeddev.commandflow.annotated.annotation.OptArg;
import me.fixeddev.commandflow.annotated.annotation.Strict;
import me.fixeddev.commandflow.annotated.annotation.SubCommandClasses;
import me.fixeddev.commandflow.bukkit.annotation.Sender;

import net.alnotro.library.chat.SLTextColor;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.cache.ByPassManager;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.command.subcommands.purge.PurgeSubcommand;
import net.alnotro.simpleblockregen.command.subcommands.region.RegionSubcommand;
import net.alnotro.simpleblockregen.command.subcommands.stats.StatsSubcommand;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.file.messages.Messages;
import net.alnotro.simpleblockregen.file.regions.RegionManager;
import net.alnotro.simpleblockregen.file.regions.RegionSelectionManager;
import net.alnotro.simpleblockregen.module.MainModule;
import net.alnotro.simpleblockregen.module.storage.StorageConnectionImpl;
import net.alnotro.simpleblockregen.module.storage.StorageManagerImpl;
import net.alnotro.simpleblockregen.module.version.VersionModule;
import net.alnotro.simpleblockregen.plugin.regeneration.Regeneration;
import net.alnotro.simpleblockregen.regeneration.RegenerationController;
import net.alnotro.simpleblockregen.regeneration.RegenerationManager;
import net.alnotro.simpleblockregen.regeneration.RegenerationTask;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * The root command answers to either name and needs sbr.use. Each handler below adds its own
 * permission on top of that.
 */
@Command(names = {"sbr", "simpleblockregen"}, permission = "sbr.use", desc = "SimpleBlockRegen main command")

@SubCommandClasses({
        RegionSubcommand.class,
        PurgeSubcommand.class,
        StatsSubcommand.class
})

public class MainCommand implements CommandClass {

    private static final Logger log = Logger.getLogger(MainCommand.class.getName());
    private final MainModule mainModule;
    private final RegenerationTask regenerationTask;
    private final RegenerationController regenerationController;
    // Taken once from the cache in the constructor. Because it is the cache's own instance,
    // emptiness checks here see entries that other code has added or removed.
    private final ConcurrentLinkedDeque<Regeneration> regeneration;
    private final Cache cache;
    private final StorageConnectionImpl storageConnectionImpl;
    private final StorageManagerImpl storageManagerImpl;
    private final VersionModule versionModule;
    private final RegionManager regionManager;
    private final RegionSelectionManager regionSelectionManager;
    private final RegenerationManager regenerationManager;
    private final ByPassManager byPassManager;

    // The cache must not be null, because getRegeneration is called on it right away; the other
    // arguments are only stored.
    public MainCommand(MainModule mainModule,
                       RegenerationTask regenerationTask,
                       RegenerationController regenerationController,
                       Cache cache,
                       StorageConnectionImpl storageConnectionImpl,
                       StorageManagerImpl storageManagerImpl,
                       VersionModule versionModule,
                       RegionManager regionManager,
                       RegionSelectionManager regionSelectionManager,
                       RegenerationManager regenerationManager,
                       ByPassManager byPassManager) {
        this.mainModule = mainModule;
        this.regenerationTask = regenerationTask;
        this.regenerationController = regenerationController;
        this.regeneration = cache.getRegeneration();
        this.cache = cache;
        this.storageConnectionImpl = storageConnectionImpl;
        this.storageManagerImpl = storageManagerImpl;
        this.versionModule = versionModule;
        this.regionManager = regionManager;
        this.regionSelectionManager = regionSelectionManager;
        this.regenerationManager = regenerationManager;
        this.byPassManager = byPassManager;
    }

    @Command(names = "")
    public void onMainCommand(@Sender CommandSender sender, @Strict @OptArg("1") int page) {
        List<String> commands = Commands.getCommands();
        // Lists.partition splits the sorted list into consecutive sublists of up to 8 entries.
        // With the 8 current usage strings there is exactly one page: page 1 shows all of them,
        // and page 2 sends nothing.
        List<List<String>> partition = Lists.partition(commands, 8);

        // Pages are 1-based; a page below 1 or past the last page sends nothing at all.
        if (page < 1 || page > partition.size()) {
            return;
        }

        sender.sendMessage(SLTextColor.color("&5&l\u2014\u2014\u2014\u2014\u2014\u2014&r Page " + page + "/" + partition.size() + " &5&l\u2014\u2014\u2014\u2014\u2014\u2014"));
        // Converts the 1-based page number into the partition index.
        for (String command : partition.get(page - 1)) {
            sender.sendMessage(command);
        }
    }

    @Command(names = "reload", permission = "sbr.reload")
    public void onReloadCommand(@Sender CommandSender sender) {
        // The reload message is sent whatever the reload does, because nothing here checks its
        // result.
        mainModule.reload();
        Messages.RELOAD.sendMessage(sender);

        // Logged at FINE level, so it appears only when the logger's level is set low enough.
        log.fine("Command -> reload completed");
    }

    @Command(names = "bypass", permission = "sbr.bypass")
    public void onBypassCommand(@Sender Player player) {
        // Works as a toggle: a player already in bypass is removed and told it is off, and any
        // other player is added and told it is on.
        if (byPassManager.isByPass(player)) {
            byPassManager.removeByPass(player);
            Messages.BYPASS_OFF.sendMessage(player);
            return;
        }
        byPassManager.addBypass(player);
        Messages.BYPASS_ON.sendMessage(player);
    }

    @Command(names = "terminate", permission = "sbr.terminate")
    public void onTerminateCommand(@Sender CommandSender sender) {
        // With an empty deque nothing is stopped or regenerated, and the sender only gets the
        // NO_REGENERATING message.
        if (!regeneration.isEmpty()) {
            // The task is stopped first so that it does not work on the deque while the current
            // blocks are regenerated and the deque is cleared. It is restarted afterwards so that
            // new breaks are still processed.
            regenerationTask.stopTask();
            regenerationController.regenerateCurrentBlocks();
            regenerationManager.removeAllRegeneration();
            regenerationTask.startTask();
            Messages.TERMINATE.sendMessage(sender);
            return;
        }

        Messages.NO_REGENERATING.sendMessage(sender);
    }

    @Command(names = "dump", permission = "sbr.dump")
    public void onDumpCommand(@Sender CommandSender sender) {
        // Slashes would act as path separators and colons are not allowed in Windows file names,
        // so both are replaced when the file name is built. The result has the form
        // dd-MM-yyyy HH-mm-ss.dump.
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
        LocalDateTime now = LocalDateTime.now();
        File logFile = new File("logs/latest.log");
        File blocklistFile = new File(SimpleBlockRegen.getPlugin().getDataFolder().getPath() + "/BlockList.yml");
        File regionsFile = new File(SimpleBlockRegen.getPlugin().getDataFolder().getPath() + "/Regions.json");

        // Builds a temporary YAML file in the data folder that holds a chosen set of configuration
        // values. The dump copies this file in place of Config.yml.
        Yaml configTemp = new Yaml("ConfigTemp.yml", SimpleBlockRegen.getPlugin().getDataFolder().getPath(), null, ReloadSettings.INTELLIGENT, ConfigSettings.PRESERVE_COMMENTS, DataType.SORTED);
        // Needs at least one Config in the cache's set, because next() on an empty iterator throws
        // NoSuchElementException. The set has no order, so with several entries any one of them
        // may be used.
        Config config = cache.getConfig().iterator().next();

        // Each key here is copied from the matching getter, so a new setting shows up in the dump
        // only if a line is added here.
        configTemp.set("Debug", config.getDebug());
        configTemp.set("BlockBreak-Event-Priority", config.getBlockBreakPriority());
        configTemp.set("BlockPlace-Event-Priority", config.getBlockPlacePriority());
        configTemp.set("PlayerInteract-Event-Priority.Axe", config.getPlayerInteractAxePriority());
        configTemp.set("PlayerInteract-Event-Priority.Shovel", config.getPlayerInteractShovelPriority());
        configTemp.set("BlockFade-Event-Priority", config.getBlockFadePriority());
        configTemp.set("EntityChangeBlock-Event-Priority", config.getEntityChangeBlockPriority());
        configTemp.set("Worlds", config.getWorlds());
        configTemp.set("Disable-Other-Break", config.getDisableOtherBreak());
        configTemp.set("Disable-Other-Break-Region", config.getDisableOtherBreakRegion());
        configTemp.set("WorldGuard", config.getWorldGuard());
        configTemp.set("Regions", config.getRegions());
        configTemp.set("GriefPrevention", config.getGriefPrevention());
        configTemp.set("GriefDefender", config.getGriefDefender());
        configTemp.set("Towny", config.getTowny());
        configTemp.set("MaxBlocksPerTick", config.getMaxBlocksPerTick());
        configTemp.set("MaximumAttempts", config.getMaximumAttempts());
        configTemp.set("HooksEventsAlwaysRegistered", config.getHooksEventsAlwaysRegistered());
        configTemp.set("ListRows", config.getListRows());

        File configTempFile = new File(SimpleBlockRegen.getPlugin().getDataFolder().getPath() + "/ConfigTemp.yml");
        File configFile = new File(SimpleBlockRegen.getPlugin().getDataFolder().getPath() + "/Config.yml");
        File folderFile =  new File(SimpleBlockRegen.getPlugin().getDataFolder(), "/dumps");
        File dumpFile = new File(SimpleBlockRegen.getPlugin().getDataFolder().getPath() + "/dumps/" + dtf.format(now).replace("/", "-").replace(":", "-") + ".dump");

        try {
            // The boolean result is ignored, so an existing dumps folder is fine.
            folderFile.mkdirs();
            // Returns false if the file already exists. Since the dump writer then opens it in
            // append mode, two dumps made within the same second go into one file.
            dumpFile.createNewFile();
            // Every input file must exist; otherwise the FileInputStream constructor throws
            // FileNotFoundException, which ends in the catch below. Try-with-resources closes all
            // streams and writers, even when an exception is thrown.
            try (FileInputStream inLog = new FileInputStream(
                    logFile); FileInputStream inConfig = new FileInputStream(
                    configFile); FileInputStream inConfigTemp = new FileInputStream(
                    configTempFile); FileInputStream inBlockList = new FileInputStream(
                    blocklistFile); FileInputStream inRegions = new FileInputStream(
                    regionsFile); BufferedReader readerConfig = new BufferedReader(
                    new FileReader(
                            configFile)); BufferedWriter bwDump = new BufferedWriter(
                    new FileWriter(
                            dumpFile, true)); BufferedWriter bwConfigTemp = new BufferedWriter(
                    new FileWriter(
                            configTempFile, true))) {
                // Each section starts with a title framed by lines of '#' characters, followed by
                // a blank line.
                bwDump.write("####");
                bwDump.newLine();
                bwDump.write("INFO");
                bwDump.newLine();
                bwDump.write("####");
                bwDump.newLine();
                bwDump.newLine();
                bwDump.write("Plugin version: " + SimpleBlockRegen.getPlugin().getDescription().getVersion());
                bwDump.newLine();

                // getPlugin returns null when the plugin is not installed, so a WorldEdit or
                // WorldGuard version line is written only when that plugin is present.
                Plugin worldEdit = Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
                if (worldEdit != null) {
                    bwDump.write("WE Version: "+ worldEdit.getDescription().getVersion());
                    bwDump.newLine();
                }

                Plugin worldGuard = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
                if (worldGuard != null) {
                    bwDump.write("WG Version: "+ worldGuard.getDescription().getVersion());
                    bwDump.newLine();
                }

                bwDump.write("Java version: " + System.getProperty("java.version"));
                bwDump.newLine();
                bwDump.write("Bukkit version: " + Bukkit.getName() + " " + Bukkit.getBukkitVersion());
                bwDump.newLine();
                bwDump.write("Online mode: " + Bukkit.getServer().getOnlineMode());
                bwDump.newLine();
                // The list text comes from Arrays.toString, which uses each plugin's own toString.
                bwDump.write("Plugin list: " + Arrays.toString(Bukkit.getPluginManager().getPlugins()));
                bwDump.newLine();
                // Writes architecture, name and version in that order.
                bwDump.write("OS name: " + System.getProperty("os.arch") + " " + System.getProperty("os.name") + " " + System.getProperty("os.version"));
                bwDump.newLine();
                bwDump.newLine();
                bwDump.newLine();
                bwDump.newLine();
                bwDump.write("##########");
                bwDump.newLine();
                bwDump.write("CONFIG.YML");
                bwDump.newLine();
                bwDump.write("##########");
                bwDump.newLine();
                bwDump.newLine();

                // One variable holds each byte read, and it is reused by all four copy loops.
                int n;
                // Copies the file one byte at a time until read returns -1 at end of file.
                while ((n = inConfigTemp.read()) != -1) {
                    bwDump.write(n);
                }

                // Removes the temporary config file once it has been copied, so the values remain
                // only in the dump.
                configTemp.getYamlEditor().getFile().delete();

                bwDump.newLine();
                bwDump.newLine();
                bwDump.write("#############");
                bwDump.newLine();
                bwDump.write("BLOCKLIST.YML");
                bwDump.newLine();
                bwDump.write("#############");
                bwDump.newLine();
                bwDump.newLine();

                // Same byte-by-byte copy, here for BlockList.yml.
                while ((n = inBlockList.read()) != -1) {
                    bwDump.write(n);
                }

                bwDump.newLine();
                bwDump.newLine();
                bwDump.newLine();
                bwDump.write("############");
                bwDump.newLine();
                bwDump.write("REGIONS.JSON");
                bwDump.newLine();
                bwDump.write("############");
                bwDump.newLine();
                bwDump.newLine();

                // Same copy, here for Regions.json.
                while ((n = inRegions.read()) != -1) {
                    bwDump.write(n);
                }

                bwDump.newLine();
                bwDump.newLine();
                bwDump.newLine();
                bwDump.write("##########");
                bwDump.newLine();
                bwDump.write("LATEST.LOG");
                bwDump.newLine();
                bwDump.write("##########");
                bwDump.newLine();
                bwDump.newLine();

                // The server log is the last and usually largest section.
                while ((n = inLog.read()) != -1) {
                    bwDump.write(n);
                }
            }
        } catch (IOException e) {
            // The method returns before the success message, so the sender gets no reply when the
            // dump fails.
            e.printStackTrace();
            return;
        }

        // Sent only when the dump was written; a failure only prints the stack trace.
        Messages.DUMP.sendMessage(sender);
    }

    // Getters that expose the dependencies given to the constructor.
    public Cache getCache() {
        return cache;
    }

    public StorageConnectionImpl getStorageConnectionImpl() {
        return storageConnectionImpl;
    }

    public StorageManagerImpl getStorageManagerImpl() {
        return storageManagerImpl;
    }

    public VersionModule getVersionModule() {
        return versionModule;
    }

    public RegionManager getRegionManager() {
        return regionManager;
    }

    public RegionSelectionManager getRegionSelectionManager() {
        return regionSelectionManager;
    }
}
