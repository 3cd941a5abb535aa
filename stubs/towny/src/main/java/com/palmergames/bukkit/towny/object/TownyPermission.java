// Stand-in for Towny: plot permissions.
package com.palmergames.bukkit.towny.object;

public class TownyPermission {
    public enum ActionType {
        DESTROY
    }
}
