// Stand-in for commandflow: gives a method parameter its value from the sender and the words left.
package me.fixeddev.commandflow.annotated.part;

import java.util.Deque;

import org.bukkit.command.CommandSender;

public interface PartFactory {
    /**
     * Takes the words it reads from the front of args; throws NoSuchElementException when a word
     * is needed and none is left, CommandException when the word does not fit.
     */
    Object parse(CommandSender sender, Deque<String> args);
}
