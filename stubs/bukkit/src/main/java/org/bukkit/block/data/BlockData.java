// Stand-in for the Bukkit API: BlockData.
package org.bukkit.block.data;

public interface BlockData extends Cloneable {
}
