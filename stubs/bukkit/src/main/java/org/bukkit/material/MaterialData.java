// Stand-in for the Bukkit API: MaterialData, the legacy data of a block state.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData implements Cloneable {
    private final Material type;
    private byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public byte getData() { return data; }
    public void setData(byte data) { this.data = data; }

    @Override public MaterialData clone() { return new MaterialData(type, data); }
    @Override public String toString() { return type + "(" + data + ")"; }
}
