/*
 * Records farmland drying and rewetting into the WiltTask instance. At MONITOR priority with
 * ignoreCancelled, it sees only changes that other listeners left uncancelled, and it reads
 * moisture from the event's new state rather than the current block. Moisture 0 marks the location
 * dry; any other value clears it, which also removes the wilt timer for the block above.
 */
package com.ralmetia.lefm.listeners;

import com.ralmetia.lefm.LEFMPlugin;
import com.ralmetia.lefm.tasks.WiltTask;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.Farmland;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.MoistureChangeEvent;

/**
 * Listens for moisture changes on farmland so WiltTask knows which
 * farmland blocks have dried out.
 */
public class FarmlandListener implements Listener {

    private final LEFMPlugin plugin;

    public FarmlandListener(LEFMPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onMoistureChange(MoistureChangeEvent event) {
        if (!plugin.getLEFMConfig().isWaterCheckEnabled()) return;

        Block block = event.getBlock();
        if (block.getType() != Material.FARMLAND) return;

        if (event.getNewState().getBlockData() instanceof Farmland fl) {
            if (fl.getMoisture() == 0) {
                // Farm dry — record dry state
                WiltTask task = WiltTask.getInstance();
                // getInstance is null until a WiltTask has been constructed, so changes before
                // then are not recorded.
                if (task != null) {
                    task.markFarmlandDry(block.getLocation());
                }
            } else {
                // Farm wet — clear any pending dry state
                WiltTask task = WiltTask.getInstance();
                if (task != null) {
                    task.clearFarmlandDry(block.getLocation());
                }
            }
        }
    }
}
