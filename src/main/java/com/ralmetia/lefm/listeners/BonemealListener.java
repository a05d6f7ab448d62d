/*
 * Cancels bonemeal on managed crops when one of three checks fails, in this order: light below the
 * configured minimum (if light is required), farmland below with moisture 0, and a random roll in
 * cold biomes when biome modifiers are on. The first failing check cancels and, if a player
 * applied it, sends them a colored warning. Nothing is checked if restrictions are off, the world
 * is disabled or the player holds lefm.bypass.
 */
package com.ralmetia.lefm.listeners;

import com.ralmetia.lefm.LEFMPlugin;
import com.ralmetia.lefm.config.LEFMConfig;
import com.ralmetia.lefm.util.GrowthUtil;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.Farmland;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFertilizeEvent;

/**
 * Intercepts bonemeal applications on managed crops.
 * Bonemeal fails in low light, on dry farmland, and by chance in cold biomes.
 */
public class BonemealListener implements Listener {

    private final LEFMPlugin plugin;

    public BonemealListener(LEFMPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBonemeal(BlockFertilizeEvent event) {
        Block block = event.getBlock();
        if (!GrowthUtil.isManagedCrop(block.getType())) return;

        LEFMConfig cfg = plugin.getLEFMConfig();
        if (!cfg.isBonemealRestrictEnabled()) return;
        if (cfg.isWorldDisabled(block.getWorld().getName())) return;

        Player player = event.getPlayer();
        // The player is null when no player caused the fertilizing; such events still go through
        // every check, and only the messages are skipped.
        if (player != null && player.hasPermission("lefm.bypass")) return;

        // Light requirement check for bonemeal
        if (cfg.isBonemealRequiresLight()) {
            int light = block.getLightLevel();
            // E.g. with a minimum of 9, a crop at light 7 fails here.
            if (light < cfg.getMinLight()) {
                event.setCancelled(true);
                if (player != null) {
                    player.sendMessage(
                        Component.text("⚠ Bonemeal failed: the crop needs more light to grow!",
                                NamedTextColor.YELLOW));
                }
                // Returning stops the later checks, so one event gets at most one message.
                return;
            }
        }

        // Farmland moisture check
        Block farmland = block.getRelative(0, -1, 0);
        // Crops not standing on farmland skip the moisture check.
        if (farmland.getType() == Material.FARMLAND) {
            if (farmland.getBlockData() instanceof Farmland fl
                    && fl.getMoisture() == 0) {
                event.setCancelled(true);
                if (player != null) {
                    player.sendMessage(
                        Component.text("⚠ Bonemeal failed: the farmland is too dry!",
                                NamedTextColor.YELLOW));
                }
                return;
            }
        }

        // Cold biome failure chance
        if (cfg.isBiomeModEnabled() && GrowthUtil.isColdBiome(block)) {
            double failChance = cfg.getBonemealColdChance();
            // Math.random() is in [0, 1), so a chance of 0.25 cancels about one try in four, 0
            // never cancels and 1 or more always does.
            if (Math.random() < failChance) {
                event.setCancelled(true);
                if (player != null) {
                    player.sendMessage(
                        Component.text("⚠ Bonemeal failed: the frost is interfering with growth!",
                                NamedTextColor.AQUA));
                }
            }
        }
    }
}
