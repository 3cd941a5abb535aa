// Stand-in for commandflow: an error answered to the sender through the translator (key and %n arguments).
package me.fixeddev.commandflow.exception;

public class CommandException extends RuntimeException {
    private final String key;
    private final String[] args;

    public CommandException(String key, String... args) {
        super(key);
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public String[] getArgs() {
        return args;
    }
}
