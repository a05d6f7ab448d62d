// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return ((StandInServer) ((JavaPlugin) plugin).getServer()).schedule(this, delay, period);
    }
}
