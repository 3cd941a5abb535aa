// Stand-in for SimplixStorage's ReloadSettings: when a file is re-read before a read.
package de.leonhard.storage.internal.settings;

public enum ReloadSettings {
    /** Re-read when the file changed on disk since it was last read or written. */
    INTELLIGENT,
    AUTOMATICALLY
}
