// Stand-in for commandflow: the provider's text for a key (else a default), %1, %2... replaced by the arguments.
package me.fixeddev.commandflow.translator;

import java.util.Map;

public class DefaultTranslator implements Translator {
    private static final Map<String, String> DEFAULTS = Map.of(
            "command.no-permission", "You do not have permission to run this command.",
            "argument.invalid", "Invalid argument: %1",
            "argument.missing", "Missing argument: %1",
            "sender.only-player", "Only players can run this command.");

    private final TranslationProvider provider;

    public DefaultTranslator(TranslationProvider provider) {
        this.provider = provider;
    }

    @Override
    public String translate(String key, String... args) {
        String text = provider.getTranslation(key);
        if (text == null) {
            text = DEFAULTS.getOrDefault(key, key);
        }
        for (int i = 0; i < args.length; i++) {
            text = text.replace("%" + (i + 1), args[i]);
        }
        return text;
    }
}
