// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit;

import org.bukkit.block.BlockState;

public interface Chunk {
    int getX();

    int getZ();

    BlockState[] getTileEntities();
}
