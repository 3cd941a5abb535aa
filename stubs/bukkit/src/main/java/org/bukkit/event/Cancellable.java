// Stand-in for the Bukkit API: Cancellable.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();
}
