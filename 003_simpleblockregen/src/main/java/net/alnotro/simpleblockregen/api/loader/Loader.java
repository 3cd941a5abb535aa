/*
 * Two-phase lifecycle contract: implementers set up their resources in load and release them in
 * unload.
 */
package net.alnotro.simpleblockregen.api.loader;

public interface Loader {

    void load();

    void unload();

}
