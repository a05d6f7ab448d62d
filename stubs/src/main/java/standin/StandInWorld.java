// Stand-in for a Paper server's world: blocks kept by position, time and thunder as set.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.data.BlockData;

public class StandInWorld implements World {
    public final StandInServer server;
    final Map<StandInBlock, Cell> cells = new HashMap<>();
    private final String name;
    private long time;
    private boolean thundering;

    /** What a set position holds; an unset one reads as UNSET and stores nothing. */
    static final class Cell {
        static final Cell UNSET = new Cell();
        Material type = Material.AIR;
        BlockData data = type.createBlockData();
        Biome biome = Biome.PLAINS;
        int light = 15;
        int sky = 15;
    }

    record StandInChunk(int x, int z) implements Chunk {
        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getZ() {
            return z;
        }
    }

    StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public int getMaxHeight() {
        // Fixed for every world, where Paper takes the height from the world's dimension.
        return 320;
    }

    @Override
    public int getMinHeight() {
        return -64;
    }

    @Override
    public StandInBlock getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isThundering() {
        return thundering;
    }

    @Override
    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    @Override
    public long getTime() {
        // Gives back the value as set, whereas Paper gives the time of day, so setTime(30000)
        // reads back 30000 here but 6000 there.
        return time;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    /** The chunks that hold a block that was set. */
    @Override
    public Chunk[] getLoadedChunks() {
        return cells.keySet().stream().map(block -> new StandInChunk(block.x() >> 4, block.z() >> 4))
                .distinct().toArray(Chunk[]::new);
    }
}
