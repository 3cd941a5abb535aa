// Stand-in for commandflow: marks a class whose @Command methods become commands.
package me.fixeddev.commandflow.annotated;

public interface CommandClass {}
