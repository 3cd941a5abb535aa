// Stand-in for the Bukkit API: EntityType.
package org.bukkit.entity;

public enum EntityType { PLAYER, DROPPED_ITEM, EXPERIENCE_ORB, ENDERMAN }
