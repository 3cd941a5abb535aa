// Stand-in for the Bukkit API: InvalidDescriptionException.
package org.bukkit.plugin;

public class InvalidDescriptionException extends Exception {
    public InvalidDescriptionException(Throwable cause, String message) { super(message, cause); }
    public InvalidDescriptionException(String message) { super(message); }
}
