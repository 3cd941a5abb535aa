// Stand-in for commandflow: gives the text of a message key, or null to keep the default text.
package me.fixeddev.commandflow.translator;

public interface TranslationProvider {
    String getTranslation(String key);
}
