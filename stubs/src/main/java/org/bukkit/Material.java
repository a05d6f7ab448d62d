// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit;

import org.bukkit.block.data.BlockData;

import standin.StandInData;

public enum Material {
    AIR, CAVE_AIR, VOID_AIR, WHEAT, CARROTS, POTATOES, BEETROOTS, MELON_STEM, PUMPKIN_STEM,
    SUGAR_CANE, BAMBOO, CACTUS, FARMLAND, GLASS, STONE;

    public boolean isAir() {
        return this == AIR || this == CAVE_AIR || this == VOID_AIR;
    }

    public BlockData createBlockData() {
        return StandInData.of(this);
    }
}
