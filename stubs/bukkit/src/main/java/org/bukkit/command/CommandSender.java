// Stand-in for the Bukkit API: CommandSender.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.permissions.Permissible;

/**
 * Bukkit's CommandSender also declares getServer and sendMessage(String...).
 */
public interface CommandSender extends Permissible {
    void sendMessage(String message);
    String getName();
    Spigot spigot();

    class Spigot {
        public void sendMessage(BaseComponent component) { sendMessage(new BaseComponent[] {component}); }
        public void sendMessage(BaseComponent... components) { throw new UnsupportedOperationException("Not supported yet."); }
    }
}
