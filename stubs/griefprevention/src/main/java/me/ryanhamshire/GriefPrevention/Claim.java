// Stand-in for GriefPrevention: a claim with its owner and trusted players.
package me.ryanhamshire.GriefPrevention;

import java.util.List;
import org.bukkit.entity.Player;

public class Claim {
    private final String owner;
    private final List<String> trusted;

    Claim(String owner, List<String> trusted) {
        this.owner = owner;
        this.trusted = trusted;
    }

    /** Null when the player may build here, else the denial message. */
    public String allowBuild(Player player) {
        String name = player.getName();
        if (owner.equalsIgnoreCase(name) || trusted.stream().anyMatch(name::equalsIgnoreCase)) return null;
        return "You don't have " + owner + "'s permission to build here.";
    }
}
