// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

import standin.StandInConfig;
import standin.StandInServer;

public abstract class JavaPlugin implements Plugin {
    // The stand-in server names itself and the data folder before it creates the plug-in.
    private final StandInServer server = StandInServer.loading;
    private final File dataFolder = server.loadingFolder;
    private FileConfiguration config;

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        // Bukkit logs a failed copy and throws IllegalArgumentException for a missing resource;
        // here those give IllegalStateException and NullPointerException.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new StandInConfig(new File(dataFolder, "config.yml"),
                    getClass().getClassLoader().getResourceAsStream("config.yml"));
        }
        return config;
    }
}
