// Stand-in for the Bukkit API: Event.
package org.bukkit.event;

public abstract class Event {
    public Event() { this(false); }
    /**
     * Ignores isAsync, unlike Bukkit.
     */
    public Event(boolean isAsync) { }

    public String getEventName() { return getClass().getSimpleName(); }
    public abstract HandlerList getHandlers();

    public enum Result { DENY, DEFAULT, ALLOW }
}
