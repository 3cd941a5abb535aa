/*
 * Lists the usage strings of the sbr subcommands, which the main command shows as paged help.
 */
package net.alnotro.simpleblockregen.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum Commands {
    BYPASS("/sbr bypass"),
    PURGE("/sbr purge <blocks/players <days>"),
    REGION_LIST("/sbr region list <page>"),
    REGION_MODE("/sbr region mode <mode> <region>"),
    REGION_SET_REMOVE("/sbr region <set/remove> <region>"),
    RELOAD("/sbr reload"),
    STATS("/sbr stats <total>"),
    TERMINATE("/sbr terminate");

    private final String value;

    public String get() {
        return value;
    }

    /**
     * Builds a new list on each call and sorts it by text, not by declaration order. For example,
     * "/sbr region <set/remove> <region>" comes before "/sbr region list <page>" because '<' sorts
     * before lowercase letters.
     */
    public static List<String> getCommands() {
        List<String> commands = new ArrayList<>();

        for (Commands command : Commands.values()) {
            commands.add(command.get());
        }

        Collections.sort(commands);

        return commands;
    }

    Commands(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
