// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    int getMaxHeight();

    int getMinHeight();

    Block getBlockAt(int x, int y, int z);

    String getName();

    boolean isThundering();

    void setThundering(boolean thundering);

    long getTime();

    void setTime(long time);

    Chunk[] getLoadedChunks();
}
