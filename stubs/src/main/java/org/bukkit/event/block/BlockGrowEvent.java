// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.Cancellable;

public class BlockGrowEvent extends BlockEvent implements Cancellable {
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    /**
     * newState is dropped; Bukkit keeps it.
     */
    public BlockGrowEvent(Block block, BlockState newState) {
        super(block);
    }
}
