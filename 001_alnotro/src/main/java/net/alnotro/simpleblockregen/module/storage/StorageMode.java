/*
 * Storage back ends that a config's storage value can name.
 */
package net.alnotro.simpleblockregen.module.storage;

public enum StorageMode {
    MYSQL,
    SQLITE,
    JSON,
    NONE
}
