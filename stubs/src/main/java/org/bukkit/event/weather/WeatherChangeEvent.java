// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class WeatherChangeEvent extends Event implements Cancellable {
    private final World world;
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    /**
     * Ignores to, which Bukkit keeps and returns from toWeatherState.
     */
    public WeatherChangeEvent(World world, boolean to) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
