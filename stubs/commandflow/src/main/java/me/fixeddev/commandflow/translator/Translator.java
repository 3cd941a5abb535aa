// Stand-in for commandflow: turns a message key and its arguments into the text sent.
package me.fixeddev.commandflow.translator;

public interface Translator {
    String translate(String key, String... args);
}
