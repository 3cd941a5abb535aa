// Stand-in for the Bukkit API: ConsoleCommandSender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender { }
