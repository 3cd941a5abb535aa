package net.alnotro.simpleblockregen.command.internal;

import java.util.logging.Logger;

import me.fixeddev.commandflow.translator.TranslationProvider;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.file.messages.Messages;

/**
 * Gives commandflow its error texts from Messages. They are read each time a text is asked for,
 * so a reload of Messages.yml changes them. Keys without a message keep commandflow's own text.
 */
public class CommandTranslatorProvider implements TranslationProvider, SLLoader {

    private static final Logger log = Logger.getLogger(CommandTranslatorProvider.class.getName());

    @Override
    public String getTranslation(String key) {
        switch (key) {
            case "command.no-permission":
                return text(Messages.NO_PERMISSION);
            // %1 is the argument given, or the name of the one missing.
            case "argument.invalid":
            case "argument.missing":
                return text(Messages.INVALID_ARGUMENT);
            default:
                return null;
        }
    }

    /**
     * An empty message sends nothing, as with Messages.sendMessage.
     */
    private String text(Messages message) {
        return message.getValue().isEmpty() ? "" : message.get();
    }

    @Override
    public void load() {
        log.fine("CommandTranslatorProvider -> completed");
    }

    @Override
    public void unload() {
    }

    @Override
    public void reload() {
        log.fine("CommandTranslatorProvider -> reloaded");
    }
}
