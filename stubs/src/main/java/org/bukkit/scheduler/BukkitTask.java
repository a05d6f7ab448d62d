// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit.scheduler;

public interface BukkitTask {
}
