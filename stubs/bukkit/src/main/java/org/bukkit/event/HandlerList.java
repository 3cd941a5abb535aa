// Stand-in for the Bukkit API: HandlerList, the listeners of one event class.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<HandlerList> allLists = new ArrayList<>();
    private final List<RegisteredListener> handlers = new ArrayList<>();
    private volatile RegisteredListener[] baked;

    public HandlerList() {
        synchronized (allLists) {
            allLists.add(this);
        }
    }

    public synchronized void register(RegisteredListener listener) {
        // A listener that is already present is added again here, unlike Bukkit, which throws
        // IllegalStateException for a duplicate.
        handlers.add(listener);
        handlers.sort(Comparator.comparingInt(l -> l.getPriority().getSlot()));
        baked = null;
    }

    public synchronized void unregister(Plugin plugin) { if (handlers.removeIf(l -> l.getPlugin().equals(plugin))) baked = null; }

    public RegisteredListener[] getRegisteredListeners() {
        RegisteredListener[] b = baked;
        if (b == null) {
            synchronized (this) {
                baked = b = handlers.toArray(new RegisteredListener[0]);
            }
        }
        return b;
    }

    public static void unregisterAll(Plugin plugin) { for (HandlerList h : getHandlerLists()) h.unregister(plugin); }

    public static ArrayList<RegisteredListener> getRegisteredListeners(Plugin plugin) {
        ArrayList<RegisteredListener> r = new ArrayList<>();
        for (HandlerList h : getHandlerLists()) {
            for (RegisteredListener l : h.getRegisteredListeners()) if (l.getPlugin().equals(plugin)) r.add(l);
        }
        return r;
    }

    public static ArrayList<HandlerList> getHandlerLists() {
        synchronized (allLists) {
            return new ArrayList<>(allLists);
        }
    }
}
