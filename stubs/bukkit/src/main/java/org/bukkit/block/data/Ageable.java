// Stand-in for the Bukkit API: Ageable block data (crops).
package org.bukkit.block.data;

public interface Ageable extends BlockData {
    int getAge();
    void setAge(int age);
}
