package com.ralmetia.lefm;

import com.ralmetia.lefm.config.LEFMConfig;
import com.ralmetia.lefm.listeners.BonemealListener;
import com.ralmetia.lefm.listeners.CactusGrowListener;
import com.ralmetia.lefm.listeners.CropGrowListener;
import com.ralmetia.lefm.listeners.FarmlandListener;
import com.ralmetia.lefm.listeners.RainListener;
import com.ralmetia.lefm.tasks.WiltTask;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class that the server loads: reads the config, registers the listeners and starts the wilt
 * task.
 */
public class LEFMPlugin extends JavaPlugin {

    private static LEFMPlugin instance;
    private LEFMConfig lefmConfig;

    @Override
    public void onEnable() {
        instance = this;
        // Writes the bundled config.yml only when the data folder has none, so an edited file
        // survives and getConfig reads it.
        saveDefaultConfig();
        lefmConfig = new LEFMConfig(getConfig());

        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new CropGrowListener(this), this);
        pm.registerEvents(new CactusGrowListener(this), this);
        pm.registerEvents(new BonemealListener(this), this);
        pm.registerEvents(new FarmlandListener(this), this);
        pm.registerEvents(new RainListener(this), this);

        // Wilt time is counted in minutes, so the task runs once a minute (1200 ticks).
        new WiltTask(this).runTaskTimer(this, 1200L, 1200L);
    }

    /**
     * Null until onEnable has run.
     */
    public static LEFMPlugin getInstance() {
        return instance;
    }

    public LEFMConfig getLEFMConfig() {
        return lefmConfig;
    }
}
