// Stand-in for the Bukkit API: EquipmentSlot.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND }
