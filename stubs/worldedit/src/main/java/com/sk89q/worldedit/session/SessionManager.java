// Stand-in for WorldEdit: one session per actor.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.extension.platform.Actor;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {
    private final Map<UUID, LocalSession> sessions = new ConcurrentHashMap<>();

    public LocalSession get(Actor owner) {
        // Never expired or saved, unlike WorldEdit's sessions.
        return sessions.computeIfAbsent(owner.getUniqueId(), id -> new LocalSession());
    }
}
