// Stand-in for the Bukkit API: Permissible.
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {
    boolean hasPermission(String name);
}
