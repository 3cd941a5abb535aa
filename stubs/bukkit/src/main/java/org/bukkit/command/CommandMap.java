// Stand-in for the Bukkit API: CommandMap.
package org.bukkit.command;

public interface CommandMap {
    boolean register(String fallbackPrefix, Command command);
}
