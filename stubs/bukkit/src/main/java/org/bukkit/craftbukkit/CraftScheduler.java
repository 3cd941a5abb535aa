// Stand-in for the Minecraft server (host): the scheduler. Sync tasks run on the main thread at
// 20 ticks a second (tick() is called by the host's main loop), async tasks on a thread pool.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final AtomicInteger ids = new AtomicInteger(1), threads = new AtomicInteger(), pending = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentSkipListMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Craft Scheduler Thread - " + threads.incrementAndGet());
        t.setDaemon(true);
        return t;
    });
    private volatile long currentTick;

    private class Task implements BukkitTask, Runnable {
        private final int id = ids.getAndIncrement();
        private final Plugin plugin;
        private final Runnable runnable;
        private final boolean sync;
        private final long period;
        private volatile long nextRun;
        private volatile boolean cancelled;

        Task(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.sync = sync;
            this.period = period;
            this.nextRun = currentTick + Math.max(delay, 0);
        }

        @Override public int getTaskId() { return id; }

        @Override public void run() {
            try {
                runnable.run();
            } catch (Throwable ex) {
                Logger.getLogger("Minecraft").log(Level.WARNING, String.format("Task #%d for %s generated an exception", id, plugin.getDescription().getFullName()), ex);
            }
        }

        void async() {
            pending.incrementAndGet();
            pool.execute(() -> {
                try {
                    run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        }
    }

    private Task schedule(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
        if (plugin == null || runnable == null) throw new IllegalArgumentException("Plugin and task cannot be null");
        // Bukkit throws IllegalPluginAccessException for a disabled plugin, not
        // IllegalStateException.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        Task task = new Task(plugin, runnable, sync, delay, period);
        // An immediate async task goes straight to the pool and never enters tasks, so cancelTask
        // and cancelTasks cannot stop it; Bukkit can still cancel it before it starts.
        if (!sync && delay <= 0 && period <= 0) task.async();
        else tasks.put(task.id, task);
        return task;
    }

    /** One tick: runs the sync tasks that are due and starts the async ones (main thread only). */
    public void tick() {
        long tick = ++currentTick;
        for (Task task : new ArrayList<>(tasks.values())) {
            if (task.cancelled || task.nextRun > tick) continue;
            if (task.period > 0) task.nextRun = tick + task.period;
            else tasks.remove(task.id);
            if (task.sync) task.run();
            else task.async();
        }
    }

    /** Async tasks started and not yet finished. */
    public int pendingAsync() { return pending.get(); }

    public void shutdown() {
        tasks.values().forEach(t -> t.cancelled = true);
        tasks.clear();
        pool.shutdownNow();
        try {
            pool.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 0); }
    @Override public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, true, delay, -1); }
    /**
     * Any period of zero or below repeats every tick here; Bukkit turns only zero into one tick
     * and treats a negative period as no repeat.
     */
    @Override public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, true, delay, Math.max(period, 1)); }
    @Override public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return schedule(plugin, task, false, 0, -1); }

    @Override public void cancelTask(int taskId) {
        Task task = tasks.remove(taskId);
        if (task != null) task.cancelled = true;
    }

    public void cancelTasks(Plugin plugin) {
        for (Task task : new ArrayList<>(tasks.values())) if (task.plugin.equals(plugin)) cancelTask(task.id);
    }
}
