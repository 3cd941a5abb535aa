// Stand-in for WorldEdit: an actor's selection limits (a cuboid has none).
package com.sk89q.worldedit.extension.platform.permission;

import com.sk89q.worldedit.extension.platform.Actor;

public class ActorSelectorLimits {
    public static ActorSelectorLimits forActor(Actor actor) {
        return new ActorSelectorLimits();
    }
}
