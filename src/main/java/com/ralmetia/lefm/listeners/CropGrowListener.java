/*
 * Filters BlockGrowEvent for managed crops, sugar cane and bamboo, cancelling growth under several
 * conditions. Cane and bamboo without sky access are capped by counting their column height
 * downward, and they skip every later check. Managed crops are then cancelled below the minimum
 * light, by chance in cold biomes outside a greenhouse, and by chance at night when the block gets
 * no sky light. Each cancel returns, so only the first failing check applies.
 */
package com.ralmetia.lefm.listeners;

import com.ralmetia.lefm.LEFMPlugin;
import com.ralmetia.lefm.config.LEFMConfig;
import com.ralmetia.lefm.util.GrowthUtil;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockGrowEvent;

public class CropGrowListener implements Listener {

    private final LEFMPlugin plugin;

    public CropGrowListener(LEFMPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onCropGrow(BlockGrowEvent event) {
        Block block = event.getBlock();
        // Cane and bamboo grow into the empty block above them, so the plant is the block below.
        if (block.getType().isAir()) block = block.getRelative(0, -1, 0);
        Material mat = block.getType();

        boolean isManagedCrop = GrowthUtil.isManagedCrop(mat);
        boolean isSugarcane = mat == Material.SUGAR_CANE;
        boolean isBamboo = mat == Material.BAMBOO;

        if (!isManagedCrop && !isSugarcane && !isBamboo) return;

        LEFMConfig cfg = plugin.getLEFMConfig();
        if (cfg.isWorldDisabled(block.getWorld().getName())) return;

        World world = block.getWorld();

        // --- Sugar cane indoor cap ---------------------------------------
        if (isSugarcane && cfg.isSugarcaneIndoorEnabled() && !GrowthUtil.hasSkyAccess(block)) {
            int lightLevel = block.getLightLevel();
            int height = getSugarcaneHeight(block);
            // Height counts the top block and the cane below it, so indoor cane stops at 2 tall
            // unless lit to at least 11; e.g. height 2 at light 10 is cancelled.
            if (height >= 2 && lightLevel < 11) {
                event.setCancelled(true);
                return;
            }
        }

        // --- Bamboo indoor cap -------------------------------------------
        if (isBamboo && cfg.isBambooCapEnabled() && !GrowthUtil.hasSkyAccess(block)) {
            int height = getBambooHeight(block);
            // Indoor bamboo stops growing once it is 4 blocks tall, whatever the light.
            if (height >= 4) {
                event.setCancelled(true);
                return;
            }
        }

        // Cane and bamboo end here; the checks below apply only to managed crops.
        if (!isManagedCrop) return;

        if (!cfg.isCropLightCheckEnabled()) return;

        // --- Light level check -------------------------------------------
        int lightLevel = block.getLightLevel();
        int minLight = cfg.getMinLight();
        if (lightLevel < minLight) {
            event.setCancelled(true);
            return;
        }

        // --- Biome modifier: special modifiers ---------------------------
        if (cfg.isBiomeModEnabled()) {
            if (!GrowthUtil.isInGreenhouse(block)) {
                if (GrowthUtil.isColdBiome(block)) {
                    // The penalty is turned into a grow chance, e.g. a penalty of 0.3 gives 0.7,
                    // which shouldCancelByChance then weighs.
                    double growChance = 1.0 - cfg.getColdPenalty();
                    if (GrowthUtil.shouldCancelByChance(growChance)) {
                        event.setCancelled(true);
                        return;
                    }
                } else if (GrowthUtil.isOptimalBiome(block)) {
                    // Optimal biome: no extra check, just let it grow
                }
            }
        }

        // --- Night check -------------------------------------------------
        boolean isNight = !world.isThundering() && world.getTime() >= 13000 && world.getTime() <= 23000;
        // Night is ticks 13000 to 23000 inclusive while not thundering; only crops with sky light
        // 0 then face the night roll.
        if (isNight) {
            int skyLight = block.getLightFromSky();
            if (skyLight == 0) {
                double multi = cfg.getNightMultiplier();
                if (GrowthUtil.shouldCancelByChance(multi)) {
                    event.setCancelled(true);
                }
            }
        }
    }

    private int getSugarcaneHeight(Block top) {
        int h = 1;
        Block below = top.getRelative(0, -1, 0);
        // Counts the top block plus each cane directly beneath it, stopping at 32 so the loop
        // stays bounded; the bamboo count below does the same up to 64.
        while (below.getType() == Material.SUGAR_CANE && h < 32) {
            h++;
            below = below.getRelative(0, -1, 0);
        }
        return h;
    }

    private int getBambooHeight(Block top) {
        int h = 1;
        Block below = top.getRelative(0, -1, 0);
        while (below.getType() == Material.BAMBOO && h < 64) {
            h++;
            below = below.getRelative(0, -1, 0);
        }
        return h;
    }
}
