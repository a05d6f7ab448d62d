package com.ralmetia.lefm.tasks;

import com.ralmetia.lefm.LEFMPlugin;
import com.ralmetia.lefm.util.GrowthUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.type.Farmland;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Wilts (damages) crops that sit in dark AND dry conditions for too long.
 */
public class WiltTask extends BukkitRunnable {

    private final LEFMPlugin plugin;

    /**
     * Keyed by farmland location, set by FarmlandListener.
     */
    private final Map<Location, Long> dryFarmlandTimestamps = new HashMap<>();
    /**
     * Keyed by crop location, one block above its farmland.
     */
    private final Map<Location, Long> wiltStartTimestamps = new HashMap<>();
    private static WiltTask instance;

    public WiltTask(LEFMPlugin plugin) {
        this.plugin = plugin;
        // The newest instance replaces the static handle that the listeners use.
        instance = this;
    }

    public static WiltTask getInstance() {
        return instance;
    }

    @Override
    public void run() {
        if (!plugin.getLEFMConfig().isWiltEnabled()) {
            return;
        }

        // For example 5 minutes gives 300000 ms.
        long wiltMs = plugin.getLEFMConfig().getWiltMinutes() * 60_000L;
        // Wall-clock time, so wilt timing runs during lag and does not depend on tick rate.
        long now = System.currentTimeMillis();
        // Crops found dark and dry on this run; all other timers are dropped after the scan.
        Set<Location> stillWilting = new HashSet<>();

        for (World world : plugin.getServer().getWorlds()) {
            if (plugin.getLEFMConfig().isWorldDisabled(world.getName())) {
                continue;
            }

            for (Chunk chunk : world.getLoadedChunks()) {
                // Scan every block in the chunk for managed crops
                int baseX = chunk.getX() << 4;
                int baseZ = chunk.getZ() << 4;
                int minY = world.getMinHeight();
                int maxY = world.getMaxHeight();

                // Scans all 16x16 columns over the whole world height in every loaded chunk on
                // each run, so run cost grows with loaded chunks.
                for (int x = baseX; x < baseX + 16; x++) {
                    for (int z = baseZ; z < baseZ + 16; z++) {
                        for (int y = minY; y < maxY; y++) {
                            Block block = world.getBlockAt(x, y, z);
                            if (!GrowthUtil.isManagedCrop(block.getType())) {
                                continue;
                            }

                            boolean isDark = block.getLightLevel() < plugin.getLEFMConfig().getMinLight();
                            // Moisture is read live from the block; crops not on farmland never
                            // count as dry.
                            boolean isDry = isFarmlandDry(block.getRelative(0, -1, 0));

                            if (isDark && isDry) {
                                Location loc = block.getLocation();
                                stillWilting.add(loc);
                                // The first dark-and-dry sighting starts the timer, and later runs
                                // keep that start.
                                wiltStartTimestamps.putIfAbsent(loc, now);
                                long wiltingFor = now - wiltStartTimestamps.get(loc);
                                // Wilting goes one step per elapsed period; removing the entry
                                // restarts the timer for the next step.
                                if (wiltingFor >= wiltMs) {
                                    wiltCrop(block);
                                    wiltStartTimestamps.remove(loc);
                                }
                            } else {
                                // Healthy — clear any wilt timer
                                wiltStartTimestamps.remove(block.getLocation());
                            }
                        }
                    }
                }
            }
        }

        // A crop harvested or in an unloaded chunk loses its timer, so a replanted one starts anew.
        wiltStartTimestamps.keySet().retainAll(stillWilting);
        // clean up entries in unloaded worlds
        cleanupStaleEntries();
    }

    private boolean isFarmlandDry(Block below) {
        if (below.getType() != Material.FARMLAND) {
            return false;
        }
        if (below.getBlockData() instanceof Farmland fl) {
            return fl.getMoisture() == 0;
        }
        return false;
    }

    private void wiltCrop(Block block) {
        // Blocks that are not Ageable are never damaged.
        if (block.getBlockData() instanceof Ageable ageable) {
            int age = ageable.getAge();
            if (age > 0) {
                ageable.setAge(age - 1); // step back
                block.setBlockData(ageable);
            } else {
                // At age 0 a further wilt breaks the crop and drops its items.
                block.breakNaturally(); // totally wilted
            }
        }
    }

    private void cleanupStaleEntries() {
        // Drops timers whose world is unloaded so unloaded worlds don't keep entries.
        wiltStartTimestamps.keySet().removeIf(loc -> !loc.isWorldLoaded());
    }

    /**
     * Called by FarmlandListener when a farm block's moisture hits 0.
     * Just records the fact; wilting is handled in run().
     */
    public void markFarmlandDry(Location loc) {
        dryFarmlandTimestamps.put(loc, System.currentTimeMillis());
    }

    public void clearFarmlandDry(Location loc) {
        dryFarmlandTimestamps.remove(loc);
        // The crop sits one block above the farmland; clone() keeps the caller's location
        // unchanged.
        wiltStartTimestamps.remove(loc.clone().add(0, 1, 0));
    }
}
