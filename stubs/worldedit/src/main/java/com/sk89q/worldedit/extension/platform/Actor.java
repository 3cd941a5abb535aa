// Stand-in for WorldEdit: whoever acts through WorldEdit and is told its answers.
package com.sk89q.worldedit.extension.platform;

import java.util.UUID;

public interface Actor {
    UUID getUniqueId();

    void print(String msg);
}
