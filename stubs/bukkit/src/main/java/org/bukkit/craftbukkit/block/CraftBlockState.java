// Stand-in for the Minecraft server (host): a snapshot of a block, written back by update.
package org.bukkit.craftbukkit.block;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.material.MaterialData;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class CraftBlockState implements BlockState {
    private final CraftBlock block;
    private final Material capturedType;
    private CraftBlockData data;

    public CraftBlockState(CraftBlock block) {
        this.block = block;
        this.data = (CraftBlockData) block.getBlockData();
        this.capturedType = data.getMaterial();
    }

    @Override public Block getBlock() { return block; }
    @Override public Material getType() { return data.getMaterial(); }

    @Override public void setType(Material type) {
        if (type != getType()) data = CraftBlockData.of(type);
    }

    @Override public BlockData getBlockData() { return data.clone(); }
    @Override public void setBlockData(BlockData data) { this.data = ((CraftBlockData) data).clone(); }
    @Override public MaterialData getData() { return new MaterialData(getType(), getRawData()); }
    public byte getRawData() { return data instanceof Ageable a ? (byte) a.getAge() : 0; }
    @Override public Location getLocation() { return block.getLocation(); }
    @Override public boolean update(boolean force) { return update(force, true); }

    public boolean update(boolean force, boolean applyPhysics) {
        // Compares with the type captured at creation, where a server compares with this state's
        // own type, so after setType a non-forced update here can still succeed; applyPhysics is
        // ignored.
        if (!force && block.getType() != capturedType) return false;
        block.setBlockData(data);
        return true;
    }

    @Override public void setMetadata(String key, MetadataValue value) { block.setMetadata(key, value); }
    @Override public List<MetadataValue> getMetadata(String key) { return block.getMetadata(key); }
    @Override public boolean hasMetadata(String key) { return block.hasMetadata(key); }
    @Override public void removeMetadata(String key, Plugin owningPlugin) { block.removeMetadata(key, owningPlugin); }
    @Override public String toString() { return "CraftBlockState{" + getLocation() + ", " + data + "}"; }
}
