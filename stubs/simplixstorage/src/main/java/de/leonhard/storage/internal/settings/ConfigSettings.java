// Stand-in for SimplixStorage's ConfigSettings: accepted and ignored, comments are not kept.
package de.leonhard.storage.internal.settings;

public enum ConfigSettings {
    SKIP_COMMENTS,
    PRESERVE_COMMENTS
}
