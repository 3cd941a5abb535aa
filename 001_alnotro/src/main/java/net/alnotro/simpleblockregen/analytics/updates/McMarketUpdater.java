package net.alnotro.simpleblockregen.analytics.updates;

import java.io.IOException;
import java.lang.module.ModuleDescriptor;
import java.util.logging.Logger;

import net.alnotro.library.chat.SLTextColor;
import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.SimpleBlockRegen;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * The type Update checker.
 */
public class McMarketUpdater implements SLLoader, Listener {

    private static final Logger log = Logger.getLogger(McMarketUpdater.class.getName());
    private final SimpleBlockRegen plugin;
    private Document doc = null;
    private String latestVersion = null;

    /**
     * Instantiates a new Update checker.
     *
     * @param plugin the plugin
     */
    public McMarketUpdater(SimpleBlockRegen plugin) {
        // The object registers itself as a join listener in the constructor, before load runs.
        plugin.getServer().getPluginManager().registerEvents(this,plugin);
        this.plugin = plugin;
    }

    @Override
    public void load() {
        checkForUpdates();
    }

    @Override
    public void unload() {

    }

    @Override
    public void reload() {

    }

    /**
     * On join.
     *
     * @param event the event
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Every join runs the version check, which fetches the page if none is cached yet.
        if(isLatest()){
            return;
        }
        Player player = event.getPlayer();
        if (player.hasPermission("sbr.admin")) {
            player.sendMessage(" ");
            player.sendMessage (SLTextColor.color("&bA new version of &dSimpleBlockRegen &bis available!"));
            player.sendMessage(SLTextColor.color("&bDownload it now from:"));
            player.sendMessage(SLTextColor.color("&ehttps://www.mc-market.org/resources/24046/"));
            player.sendMessage(" ");
        }
    }

    /**
     * Checks for updates
     */
    private void checkForUpdates(){
        // A failed fetch tells nothing of a newer version; its stack trace is printed.
        if(getLatestVersion() == null){
            return;
        }
        String[] pluginVersion = this.plugin.getDescription().getVersion().split("-");
        // The DEV warning is only reached on an up-to-date build whose text after the first dash
        // contains DEV, for example "1.2.0-DEV".
        if(isLatest() && pluginVersion.length > 1 && pluginVersion[1].contains("DEV")){
            log.warning(" ");
            log.warning("You are using a DEV version. Some functions may not be stable, be careful and use at your own risk.");
            log.warning(" ");
        }else if(isLatest()){
            log.info(" ");
            log.info("You are using the latest version: &e" + this.plugin.getDescription().getVersion());
            log.info(" ");
        }else {
            log.warning(" ");
            log.warning("A new version is available at:");
            log.warning("https://www.mc-market.org/resources/24046/");
            log.warning(" ");
            log.warning("Download it to stay up to date!");
            log.warning(" ");
        }
    }

    /**
     * This method fetches the web page of the plugin and returns the latest version
     * @return the latest version
     */
    private String getLatestVersion(){
        try {
            // The page is fetched once and cached, so later calls re-read the same document until
            // the plugin is constructed again.
            if (doc == null) {
                doc = Jsoup.connect("https://github.com/example-author/SimpleBlockRegen/blob/main/Premium.md").get();
            }
            latestVersion = doc.select("div article p").text();
        }catch (IOException e){
            e.printStackTrace();
        }
        return latestVersion;
    }

    /**
     * Compare different versions.
     *
     * @return boolean.
     */
    private boolean isLatest(){
        // A failed fetch tells nothing of a newer version.
        if(getLatestVersion() == null){
            return true;
        }

        // This uses latestVersion as set by the call above. The versions are compared part by
        // part as numbers, so "1.10.0" is newer than "1.9.1". Text that is no version makes it
        // throw IllegalArgumentException.
        ModuleDescriptor.Version latest = ModuleDescriptor.Version.parse(latestVersion);
        // Only the part before the first dash counts, so "1.2.3-DEV" also gives 1.2.3.
        String[] version = this.plugin.getDescription().getVersion().split("-");
        ModuleDescriptor.Version pluginVersion = ModuleDescriptor.Version.parse(version[0]);
        return (pluginVersion.compareTo(latest) >= 0);
    }
}
