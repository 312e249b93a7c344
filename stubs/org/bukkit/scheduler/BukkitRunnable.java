// Bukkit server stand-in.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private static final List<BukkitRunnable> tasks = new ArrayList<>();
    private long wait;
    private long period;

    public static void tick() {
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (--task.wait > 0) continue;
            task.wait = task.period;
            task.run();
            if (task.period == 0) tasks.remove(task);
        }
    }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.period = period;
        runTaskLater(plugin, delay);
    }

    public void runTaskLater(JavaPlugin plugin, long delay) {
        // There is no rescheduling check here, while Bukkit throws IllegalStateException if this
        // runnable is already scheduled.
        wait = delay;
        tasks.add(this);
    }
}
