/* Stand-in for the Minecraft server's API (Bukkit): only what the plug-in calls. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    /** Runs the task on a thread of its own. */
    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        // A new thread per task, unlike Bukkit's pool.
        new Thread(task).start();
    }

}
