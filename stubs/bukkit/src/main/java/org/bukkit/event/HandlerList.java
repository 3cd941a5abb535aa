// Stand-in for the Bukkit API: HandlerList, the listeners of one event class.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Collection;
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
        handlers.add(listener);
        handlers.sort(Comparator.comparingInt(l -> l.getPriority().getSlot()));
        baked = null;
    }

    public void registerAll(Collection<RegisteredListener> listeners) {
        for (RegisteredListener l : listeners) register(l);
    }

    public synchronized void unregister(RegisteredListener listener) { if (handlers.remove(listener)) baked = null; }
    public synchronized void unregister(Plugin plugin) { if (handlers.removeIf(l -> l.getPlugin().equals(plugin))) baked = null; }
    public synchronized void unregister(Listener listener) { if (handlers.removeIf(l -> l.getListener().equals(listener))) baked = null; }

    public RegisteredListener[] getRegisteredListeners() {
        RegisteredListener[] b = baked;
        if (b == null) {
            synchronized (this) {
                baked = b = handlers.toArray(new RegisteredListener[0]);
            }
        }
        return b;
    }

    public static void unregisterAll() {
        for (HandlerList h : getHandlerLists()) {
            synchronized (h) {
                h.handlers.clear();
                h.baked = null;
            }
        }
    }

    public static void unregisterAll(Plugin plugin) { for (HandlerList h : getHandlerLists()) h.unregister(plugin); }
    public static void unregisterAll(Listener listener) { for (HandlerList h : getHandlerLists()) h.unregister(listener); }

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
