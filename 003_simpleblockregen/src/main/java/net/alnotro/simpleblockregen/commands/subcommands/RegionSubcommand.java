/*
 * Handles the region subcommands that store and delete named cuboid areas in the Regions YAML
 * file, which the block listeners below read to decide where regeneration and place protection
 * apply. Setting takes the player's WorldEdit selection, writes its minimum and maximum corners as
 * location strings under Regions.<name>.Min and .Max, and saves. Removing clears the whole
 * Regions.<name> node. Feedback messages come from MessagesCache and are skipped when blank; only
 * set runs them through PlaceholderAPI, and only when that provider is present.
 */
package net.alnotro.simpleblockregen.commands.subcommands;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.regions.Region;

import me.fixeddev.commandflow.annotated.CommandClass;
import me.fixeddev.commandflow.annotated.annotation.Command;
import me.fixeddev.commandflow.annotated.annotation.Named;
import me.fixeddev.commandflow.annotated.annotation.Required;
import me.fixeddev.commandflow.bukkit.annotation.Sender;

import net.alnotro.simpleblockregen.api.cache.MessagesCache;
import net.alnotro.simpleblockregen.files.FileMatcher;
import net.alnotro.simpleblockregen.files.YamlManager;
import net.alnotro.simpleblockregen.timers.providers.PlaceholderAPIProvider;
import net.alnotro.simpleblockregen.timers.providers.loader.Providers;
import net.alnotro.simpleblockregen.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Command(names = "region", permission = "sbr.region")
@Required
public class RegionSubcommand implements CommandClass {

    private final Providers providers = Providers.providers;
    /**
     * Looked up once, when the command class is instantiated, so FileMatcher.load must already
     * have run or this field holds null.
     */
    private final YamlManager regionsFile = FileMatcher.getFiles().get("Regions");

    @Command(names = "set")
    public void onRegionSetCommand(@Sender Player player, @Named("name") String name)
    {
        // An existing name is rejected, not overwritten; the player is told only if the
        // REGION_EXISTS message is non-blank.
        if (regionsFile.contains("Regions." + name)) {

            String regionExists = MessagesCache.REGION_EXISTS.get();

            if (!regionExists.isBlank()) {
                if (providers.getPlaceholderAPIProvider() != null)
                player.sendMessage(PlaceholderAPIProvider.setPlaceholder(player, regionExists));
                else player.sendMessage(regionExists);
            }
            return;
        }

        // With no WorldEdit provider, or no selection from it, the command ends silently and
        // nothing is written.
        if (providers.getWorldEditProvider() == null) return;

        Region selection = providers.getWorldEditProvider().getSelection(player);
        if (selection == null) return;

        // Both corners are adapted into the player's current world, so the stored region belongs
        // to the world the player stands in when running the command.
        regionsFile.set("Regions." + name + ".Min", Utils.locationToString(BukkitAdapter.adapt(player.getWorld(), selection.getMinimumPoint())));
        regionsFile.set("Regions." + name + ".Max", Utils.locationToString(BukkitAdapter.adapt(player.getWorld(), selection.getMaximumPoint())));
        regionsFile.save();

        String setRegion = MessagesCache.SET_REGION.get();

        if (!setRegion.isBlank()) {
            if (providers.getPlaceholderAPIProvider() != null)
                player.sendMessage(PlaceholderAPIProvider.setPlaceholder(player, setRegion));
            else player.sendMessage(setRegion);
        }
    }

    @Command(names = "remove")
    public void onRegionRemoveCommand(@Sender CommandSender sender, @Named("name") String name)
    {
        if (regionsFile.contains("Regions." + name)) {

            // Setting the path to null drops the node together with the Min and Max entries
            // beneath it.
            regionsFile.set("Regions." + name, null);
            regionsFile.save();

            String regionRemove = MessagesCache.REGION_REMOVE.get();
            // Unlike set, removal messages go out with no placeholder substitution, so this path
            // only needs a plain CommandSender.
            if (!regionRemove.isBlank()) sender.sendMessage(regionRemove);

        } else {

            String regionNotExists = MessagesCache.REGION_NOT_EXISTS.get();
            if (!regionNotExists.isBlank()) sender.sendMessage(regionNotExists);

        }
    }
}
