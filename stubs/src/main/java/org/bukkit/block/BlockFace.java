// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit.block;

public enum BlockFace {
    /**
     * Bukkit's BlockFace also has DOWN, SELF and diagonal faces.
     */
    UP, NORTH, SOUTH, EAST, WEST
}
