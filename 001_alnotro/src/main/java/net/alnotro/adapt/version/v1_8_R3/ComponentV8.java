/*
 * Sends a region name and its location to a command sender: players get a clickable, hoverable
 * chat component, and other senders get plain legacy text.
 */
package net.alnotro.adapt.version.v1_8_R3;

import net.alnotro.adapt.SBRComponent;
import net.alnotro.library.chat.SLTextColor;
import net.alnotro.library.utils.SLString;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ComponentV8 implements SBRComponent {
    @Override
    public void sendMessage(CommandSender sender, String region, Location location) {
        TextComponent component = new TextComponent(SLTextColor.color("&b- " + region + ", " + SLString.locationToString(location)));
        component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Click to teleport").create()));
        // Clicking runs the namespaced tp command as the clicking player, moving the sender, by
        // name, to the location's coordinates.
        component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/minecraft:tp " + sender.getName() + " " + SLString.locationToCoords(location)));
        if(sender instanceof Player){
            Player player = (Player)sender;
            player.spigot().sendMessage(component);
        } else{
            // Non-player senders such as the console get the same colored text, but with no hover
            // or click behavior.
            sender.sendMessage(component.toLegacyText());
        }
    }
}
