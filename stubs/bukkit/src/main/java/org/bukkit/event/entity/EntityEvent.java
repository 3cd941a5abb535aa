// Stand-in for the Bukkit API: EntityEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public abstract class EntityEvent extends Event {
    public EntityEvent(Entity what) { }
}
