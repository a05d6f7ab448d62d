// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit.block.data;

public interface BlockData {
}
