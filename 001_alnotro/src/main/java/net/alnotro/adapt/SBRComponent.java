/*
 * Declares one operation that sends a string message to a command sender, given a location.
 */
package net.alnotro.adapt;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface SBRComponent {
    void sendMessage(CommandSender sender, String string, Location loc);
}
