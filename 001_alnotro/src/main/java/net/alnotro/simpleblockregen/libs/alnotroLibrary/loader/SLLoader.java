/*
 * Lifecycle contract that modules implement: load, unload and reload.
 */
package net.alnotro.simpleblockregen.libs.alnotroLibrary.loader;

public interface SLLoader {
    void load();
    void unload();
    void reload();
}
