// Stand-in for the Bukkit API: EventException.
package org.bukkit.event;

public class EventException extends Exception {
    public EventException(Throwable cause) { super(cause); }
}
