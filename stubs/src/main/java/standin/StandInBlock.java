// Stand-in for a Paper server's block: a position in a StandInWorld, read from its cells.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;

public record StandInBlock(StandInWorld world, int x, int y, int z) implements Block {
    private StandInWorld.Cell read() {
        return world.cells.getOrDefault(this, StandInWorld.Cell.UNSET);
    }

    private StandInWorld.Cell write() {
        return world.cells.computeIfAbsent(this, block -> new StandInWorld.Cell());
    }

    /** The stand-in's own setter of the block's light level and light from sky. */
    public void setLight(int light, int sky) {
        StandInWorld.Cell cell = write();
        cell.light = light;
        cell.sky = sky;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Block getRelative(BlockFace face, int distance) {
        return switch (face) {
            case UP -> getRelative(0, distance, 0);
            case NORTH -> getRelative(0, 0, -distance);
            case SOUTH -> getRelative(0, 0, distance);
            case EAST -> getRelative(distance, 0, 0);
            case WEST -> getRelative(-distance, 0, 0);
        };
    }

    @Override
    public StandInBlock getRelative(int modX, int modY, int modZ) {
        return new StandInBlock(world, x + modX, y + modY, z + modZ);
    }

    @Override
    public Material getType() {
        return read().type;
    }

    @Override
    public void setType(Material type) {
        setBlockData(type.createBlockData());
    }

    @Override
    public Biome getBiome() {
        return read().biome;
    }

    @Override
    public void setBiome(Biome biome) {
        write().biome = biome;
    }

    @Override
    public byte getLightLevel() {
        return (byte) read().light;
    }

    @Override
    public byte getLightFromSky() {
        return (byte) read().sky;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public BlockData getBlockData() {
        // Returns the cell's own data, so its setters change the block at once; Paper returns a
        // copy that needs setBlockData.
        return read().data;
    }

    @Override
    public void setBlockData(BlockData data) {
        StandInWorld.Cell cell = write();
        cell.data = data;
        cell.type = ((StandInData) data).material;
    }

    @Override
    public BlockState getState() {
        BlockData data = getBlockData();
        return () -> data;
    }

    @Override
    public boolean breakNaturally() {
        // Sets air and returns true with no drops; Paper also drops the items.
        setType(Material.AIR);
        return true;
    }
}
