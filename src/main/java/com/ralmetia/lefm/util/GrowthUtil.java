package com.ralmetia.lefm.util;

import com.ralmetia.lefm.LEFMPlugin;
import com.ralmetia.lefm.config.LEFMConfig;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

/**
 * Stateless utility methods for crop growth checks.
 */
public final class GrowthUtil {

    // All crop types this plugin manages
    public static final Set<Material> MANAGED_CROPS = Set.of(
            Material.WHEAT,
            Material.CARROTS,
            Material.POTATOES,
            Material.BEETROOTS,
            Material.MELON_STEM,
            Material.PUMPKIN_STEM
    );

    public static final Set<Biome> COLD_BIOMES = Set.of(
            Biome.SNOWY_PLAINS, Biome.ICE_SPIKES, Biome.FROZEN_PEAKS,
            Biome.FROZEN_RIVER, Biome.SNOWY_SLOPES, Biome.JAGGED_PEAKS,
            Biome.SNOWY_BEACH, Biome.COLD_OCEAN, Biome.DEEP_COLD_OCEAN,
            Biome.FROZEN_OCEAN, Biome.DEEP_FROZEN_OCEAN
    );

    public static final Set<Biome> DESERT_BIOMES = Set.of(
            Biome.DESERT, Biome.BADLANDS, Biome.WOODED_BADLANDS,
            Biome.ERODED_BADLANDS
    );

    public static final Set<Biome> OPTIMAL_BIOMES = Set.of(
            Biome.PLAINS, Biome.SUNFLOWER_PLAINS, Biome.LUSH_CAVES
    );

    private GrowthUtil() {}

    /**
     * Check if there are no solid blocks above (or glass if configured) between
     * the given block and the world's build height limit.
     * Glass only counts as transparent when enabled in the config.
     */
    public static boolean hasSkyAccess(Block base) {
        LEFMConfig cfg = LEFMPlugin.getInstance().getLEFMConfig();
        World world = base.getWorld();
        int x = base.getX();
        int z = base.getZ();
        int startY = base.getY() + 1;
        int maxY = world.getMaxHeight();

        // The scan runs from just above the block up to, but not including, the world's max
        // height. A block at the top layer has no blocks to check, so it returns true.
        for (int y = startY; y < maxY; y++) {
            Block above = world.getBlockAt(x, y, z);
            Material mat = above.getType();
            if (mat == Material.AIR
                    || mat == Material.CAVE_AIR
                    || mat == Material.VOID_AIR) {
                continue;
            }
            // Glass lets light through only when the config allows it; otherwise glass blocks sky
            // access like any solid block.
            if (cfg.isGlassTransparent() && isGlass(mat)) {
                continue;
            }
            return false;
        }
        return true;
    }

    public static boolean isGlass(Material mat) {
        // Matches by name, so every material whose name contains GLASS counts, including panes and
        // stained variants.
        return mat.name().contains("GLASS");
    }

    /**
     * Check if the block is inside a greenhouse:
     * - No air between the block and the first glass block above (within 1–8 blocks)
     * - A non-air block on all 4 horizontal sides (within 8 blocks)
     * Custom heuristic; may produce false positives in ordinary enclosed spaces.
     */
    public static boolean isInGreenhouse(Block block) {
        // When greenhouses are disabled in the config, this always returns false and no blocks are
        // examined.
        if (!LEFMPlugin.getInstance().getLEFMConfig().isGreenhouseEnabled()) {
            return false;
        }

        // Check roof: within 8 blocks, air before any glass means no greenhouse
        for (int dy = 1; dy <= 8; dy++) {
            // Only plain AIR stops the scan here, while the wall check below uses isAir();
            // CAVE_AIR or VOID_AIR above the crop is treated as a roof block. If all 8 blocks are
            // non-air and non-glass, the loop ends without returning and the roof check passes.
            Block above = block.getRelative(BlockFace.UP, dy);
            if (above.getType() == Material.AIR) {
                return false;
            }
            if (isGlass(above.getType())) {
                break;
            }
        }

        // Check walls: solid/glass on at least 4 of 4 cardinal directions
        BlockFace[] sides = {
            BlockFace.NORTH, BlockFace.SOUTH,
            BlockFace.EAST, BlockFace.WEST
        };
        for (BlockFace face : sides) {
            boolean foundWall = false;
            for (int d = 1; d <= 8; d++) {
                Block side = block.getRelative(face, d);
                Material mat = side.getType();
                if (isGlass(mat)) {
                    foundWall = true;
                    break;
                }
                // Air of any kind is skipped, so the scan keeps looking up to 8 blocks out; a side
                // that is all air for 8 blocks fails the whole check.
                if (mat.isAir()) {
                    continue;
                }
                // A solid block (stone/wood/etc.) counts as a wall
                foundWall = true;
                break;
            }
            if (!foundWall) {
                return false;
            }
        }

        return true;
    }

    public static boolean isColdBiome(Block block) {
        return COLD_BIOMES.contains(block.getBiome());
    }

    public static boolean isDesertBiome(Block block) {
        return DESERT_BIOMES.contains(block.getBiome());
    }

    public static boolean isOptimalBiome(Block block) {
        return OPTIMAL_BIOMES.contains(block.getBiome());
    }

    /**
     * Treats the multiplier as a survival probability: 0.25 cancels about 75% of growth events.
     * Values at or below 0 always cancel, and values at or above 1 never cancel.
     */
    public static boolean shouldCancelByChance(double multiplier) {
        if (multiplier <= 0) return true;
        if (multiplier >= 1.0) return false;
        // Math.random() returns values in [0, 1), so this cancels with probability 1 - multiplier.
        return Math.random() > multiplier;
    }

    /**
     * Check if a Material is one of the crop types this plugin manages.
     */
    public static boolean isManagedCrop(Material mat) {
        return MANAGED_CROPS.contains(mat);
    }
}
