// Stand-in for MMOItems: the plugin.
package net.Indyuce.mmoitems;

import org.bukkit.plugin.java.JavaPlugin;

public class MMOItems extends JavaPlugin {
}
