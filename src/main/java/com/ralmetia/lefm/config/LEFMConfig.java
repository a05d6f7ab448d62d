/*
 * Answers each plug-in setting by reading one fixed key of the held FileConfiguration on every
 * call, so nothing is cached here and a getter follows whatever that object holds at the time. A
 * key missing from the file yields the configuration's default, or false, 0 or an empty list when
 * there is none.
 */
package com.ralmetia.lefm.config;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The plug-in's settings, each read from one key of config.yml.
 */
public class LEFMConfig {

    private final FileConfiguration config;

    public LEFMConfig(FileConfiguration config) {
        this.config = config;
    }

    public boolean isWorldDisabled(String world) {
        // Exact, case-sensitive match of the world name against the disabled-worlds list; an empty
        // list disables nothing.
        return config.getStringList("disabled-worlds").contains(world);
    }

    /** A named feature flag under the features section. */
    public boolean isFeatureEnabled(String name) {
        // For example, cactus-flower-sky-check reads features.cactus-flower-sky-check.
        return config.getBoolean("features." + name);
    }

    // --- Sky access -----------------------------------------------------

    public boolean isSkyCheckEnabled() {
        return config.getBoolean("sky.check");
    }

    public boolean isGlassTransparent() {
        return config.getBoolean("sky.glass-transparent");
    }

    public boolean isSugarcaneIndoorEnabled() {
        return config.getBoolean("sky.sugarcane-cap");
    }

    public boolean isBambooCapEnabled() {
        return config.getBoolean("sky.bamboo-cap");
    }

    // --- Crop light and night -------------------------------------------

    public boolean isCropLightCheckEnabled() {
        return config.getBoolean("crops.light-check");
    }

    public int getMinLight() {
        // Read with getInt, which truncates a fractional value.
        return config.getInt("crops.min-light");
    }

    public double getNightMultiplier() {
        return config.getDouble("crops.night-multiplier");
    }

    // --- Biomes ---------------------------------------------------------

    public boolean isBiomeModEnabled() {
        return config.getBoolean("biome.enabled");
    }

    public double getColdPenalty() {
        // An integer in the file, such as cold-penalty: 1, reads as 1.0.
        return config.getDouble("biome.cold-penalty");
    }

    public boolean isGreenhouseEnabled() {
        return config.getBoolean("biome.greenhouse");
    }

    // --- Bone meal ------------------------------------------------------

    public boolean isBonemealRestrictEnabled() {
        return config.getBoolean("bonemeal.restrict");
    }

    public boolean isBonemealRequiresLight() {
        return config.getBoolean("bonemeal.requires-light");
    }

    public double getBonemealColdChance() {
        return config.getDouble("bonemeal.cold-fail-chance");
    }

    // --- Water and wilting ----------------------------------------------

    public boolean isWaterCheckEnabled() {
        return config.getBoolean("water.check");
    }

    public boolean isRainHydrates() {
        return config.getBoolean("water.rain-hydrates");
    }

    public boolean isWiltEnabled() {
        return config.getBoolean("wilt.enabled");
    }

    public int getWiltMinutes() {
        // minutes: 2.5 would read as 2, and a missing key reads as the default or 0.
        return config.getInt("wilt.minutes");
    }
}
