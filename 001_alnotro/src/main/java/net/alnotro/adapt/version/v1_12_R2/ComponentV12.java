/*
 * Sends the sender a chat line naming a location. The line shows a hover hint and, when clicked,
 * runs a vanilla tp command that moves the sender to that location's coordinates.
 */
package net.alnotro.adapt.version.v1_12_R2;

import net.alnotro.adapt.SBRComponent;
import net.alnotro.library.chat.SLTextColor;
import net.alnotro.library.utils.SLString;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class ComponentV12 implements SBRComponent {
    @Override
    public void sendMessage(CommandSender sender, String message, Location location) {
        // The message is prefixed with "&b- " and followed by the formatted location, and the
        // whole text is passed through SLTextColor.color.
        TextComponent component = new TextComponent(SLTextColor.color("&b- " + message + ", " + SLString.locationToString(location)));
        component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                new ComponentBuilder("Click to teleport").create()));
        // The namespaced minecraft:tp selects the vanilla command even if a plugin registers its
        // own tp.
        component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                "/minecraft:tp " + sender.getName() + " " +
                        SLString.locationToCoords(location)));
        sender.spigot().sendMessage(component);
    }
}
