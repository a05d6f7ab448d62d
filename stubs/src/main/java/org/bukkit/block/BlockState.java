// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit.block;

import org.bukkit.block.data.BlockData;

public interface BlockState {
    BlockData getBlockData();
}
