package net.alnotro.adapt.providers.hooks.towny;

import com.palmergames.bukkit.towny.object.TownyPermission;
import com.palmergames.bukkit.towny.utils.PlayerCacheUtil;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class TownyProviderLatest implements SBRTownyProvider {

    private final Plugin towny;

    /**
     * setupTowny checks Towny by name and enabled state only, so the plugin is kept uncast.
     */
    public TownyProviderLatest(Plugin towny) {
        this.towny = towny;
    }

    @Override
    public boolean canBreak(Player player, Block b) {
        return PlayerCacheUtil.getCachePermission(player, b.getLocation(), b.getType(), TownyPermission.ActionType.DESTROY);
    }
}
