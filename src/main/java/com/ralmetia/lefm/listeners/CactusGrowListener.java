/*
 * Stops cactus growth where the plant has no sky access, but only when the sky check is on, the
 * world is enabled and the feature flag cactus-flower-sky-check is set.
 */
package com.ralmetia.lefm.listeners;

import com.ralmetia.lefm.LEFMPlugin;
import com.ralmetia.lefm.config.LEFMConfig;
import com.ralmetia.lefm.util.GrowthUtil;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockGrowEvent;

public class CactusGrowListener implements Listener {

    private final LEFMPlugin plugin;

    public CactusGrowListener(LEFMPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onCactusGrow(BlockGrowEvent event) {
        Block block = event.getBlock();
        // Cactus grows into the empty block above it, so the plant is the block below.
        if (block.getType().isAir()) block = block.getRelative(0, -1, 0);
        Material mat = block.getType();

        // The type is read after the shift to the block below, so growth into the air above a
        // cactus is caught here.
        if (mat != Material.CACTUS) return;

        LEFMConfig cfg = plugin.getLEFMConfig();
        if (!cfg.isSkyCheckEnabled()) return;
        if (cfg.isWorldDisabled(block.getWorld().getName())) return;

        // Both conditions must hold; sky access is tested first.
        if (!GrowthUtil.hasSkyAccess(block) && cfg.isFeatureEnabled("cactus-flower-sky-check")) {
            event.setCancelled(true);
        }
    }
}
