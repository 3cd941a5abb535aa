// Stand-in for SimplixStorage's DataType: keys written in insertion order or sorted.
package de.leonhard.storage.internal.settings;

public enum DataType {
    STANDARD,
    SORTED
}
