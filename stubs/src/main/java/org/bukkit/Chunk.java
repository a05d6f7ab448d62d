// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit;

public interface Chunk {
    int getX();

    int getZ();
}
