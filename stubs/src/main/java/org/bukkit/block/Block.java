// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {
    World getWorld();

    int getX();

    int getY();

    int getZ();

    Block getRelative(BlockFace face, int distance);

    Block getRelative(int modX, int modY, int modZ);

    Material getType();

    void setType(Material type);

    Biome getBiome();

    void setBiome(Biome biome);

    byte getLightLevel();

    byte getLightFromSky();

    Location getLocation();

    BlockData getBlockData();

    void setBlockData(BlockData data);

    BlockState getState();

    boolean breakNaturally();
}
