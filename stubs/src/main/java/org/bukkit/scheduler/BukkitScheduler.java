// Stand-in for Bukkit's scheduler: time moves only when ticked. A task runs once its ticks have passed, a repeating
// one again after each period, and an exception it throws is logged.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    private static final class Task {
        final int id;
        final JavaPlugin plugin;
        final Runnable runnable;
        final long period;
        long due;

        Task(int id, JavaPlugin plugin, Runnable runnable, long due, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, 0);
    }

    /** A period of 0 or less runs the task once. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(++lastId, plugin, task, currentTick + Math.max(1, delay), period));
        return lastId;
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due <= currentTick && (task.period > 0 ? tasks.contains(task) : tasks.remove(task))) {
                    task.due += task.period;
                    try {
                        task.runnable.run();
                    } catch (RuntimeException ex) {
                        Server.print("Task #" + task.id + " for " + task.plugin.getName() + " generated an exception");
                        ex.printStackTrace(System.out);
                    }
                }
            }
        }
    }
}
