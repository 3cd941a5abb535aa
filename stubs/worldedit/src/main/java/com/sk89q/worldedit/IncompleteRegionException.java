// Stand-in for WorldEdit: thrown while a selection lacks a corner.
package com.sk89q.worldedit;

public class IncompleteRegionException extends Exception {
    public IncompleteRegionException() {
        super("Make a region selection first.");
    }
}
