/*
 * Handles weather changes, returning early when rain hydration is off in the config or the world
 * is disabled.
 */
package com.ralmetia.lefm.listeners;

import com.ralmetia.lefm.LEFMPlugin;

import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.WeatherChangeEvent;

public class RainListener implements Listener {

    private final LEFMPlugin plugin;

    public RainListener(LEFMPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onWeatherChange(WeatherChangeEvent event) {
        if (!plugin.getLEFMConfig().isRainHydrates()) return;

        World world = event.getWorld();
        if (plugin.getLEFMConfig().isWorldDisabled(world.getName())) return;
    }
}
