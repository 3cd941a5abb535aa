package net.alnotro.simpleblockregen.analytics.updates;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.module.ModuleDescriptor;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Logger;

import net.alnotro.library.chat.SLTextColor;
import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.SimpleBlockRegen;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * This checks the Spigot update endpoint for the newest version and tells the console and admins
 * when this build is behind.
 */
public class SpigotUpdater implements SLLoader, Listener {

    private static final Logger log = Logger.getLogger(SpigotUpdater.class.getName());
    private final SimpleBlockRegen plugin;

    /**
     * The constructor registers no listener; load() registers onJoin with the plugin manager.
     */
    public SpigotUpdater(SimpleBlockRegen plugin) {
        this.plugin = plugin;
    }

    @Override
    public void load() {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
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
        // Every join calls isLatest, which makes a fresh network request each time.
        if(isLatest()){
            return;
        }
        Player player = event.getPlayer();
        if (player.hasPermission("sbr.admin")) {
            player.sendMessage(" ");
            player.sendMessage (SLTextColor.color("&bA new version of &dSimpleBlockRegen &bis available!"));
            player.sendMessage(SLTextColor.color("&7Download it now from:"));
            player.sendMessage(SLTextColor.color("&fhttps://www.spigotmc.org/resources/103286/"));
            player.sendMessage(" ");
        }
    }

    /**
     * Checks for updates
     */
    private void checkForUpdates(){
        // A failed check has already said so, and tells nothing of a newer version.
        if(getLatestVersion() == null){
            return;
        }
        String[] version = this.plugin.getDescription().getVersion().split("-");
        // As in McMarketUpdater, the DEV warning appears only for up-to-date builds whose text
        // after the first dash contains DEV.
        if(isLatest() && version.length > 1 && version[1].contains("DEV")){
            log.warning(" ");
            log.warning("You are using a DEV version. Some functions may not be stable, be careful and use at your own risk.");
            log.warning(" ");
        }else if(isLatest()){
            log.info(" ");
            log.info("You are using the latest version:&e " + this.plugin.getDescription().getVersion());
            log.info(" ");
        }else {
            log.warning(" ");
            log.warning("A new version is available at:");
            log.warning("https://www.spigotmc.org/resources/103286/");
            log.warning(" ");
            log.warning("Download it to stay up to date!");
            log.warning(" ");
        }

    }

    private String getLatestVersion(){
        URL url;
        URLConnection connection;
        String[] res;
        try {
            url = new URL("https://api.spigotmc.org/legacy/update.php?resource=103286");
            connection = url.openConnection();
            // The reader closes when the block ends, also when reading fails.
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                // The first line of the response is taken as the version, and anything after a
                // dash is dropped, so "1.4.0-beta" gives "1.4.0". An empty body makes readLine
                // return null, and the split then throws into the catch below.
                String latest = bufferedReader.readLine();
                res = latest.split("-");
            }
        }catch (Exception e){
            log.warning(" ");
            log.warning("Couldn't check for new updates.");
            log.warning("Current version is " + this.plugin.getDescription().getVersion() + ".");
            log.warning("Check https://www.spigotmc.org/resources/103286/ to stay up to date.");
            log.warning(" ");
            return null;
        }
        return res[0];
    }

    /**
     * Compare different versions.
     *
     * @return boolean.
     */
    private boolean isLatest(){
        // A failed check tells nothing of a newer version.
        if(getLatestVersion() == null){
            return true;
        }

        // This makes a second request. The versions are compared part by part as numbers, so
        // "1.10.0" is newer than "1.9.1"; only the plugin's text before the first dash counts.
        ModuleDescriptor.Version latest = ModuleDescriptor.Version.parse(getLatestVersion());
        String[] version = this.plugin.getDescription().getVersion().split("-");
        ModuleDescriptor.Version pluginVersion = ModuleDescriptor.Version.parse(version[0]);
        return (pluginVersion.compareTo(latest) >= 0);
    }
}
