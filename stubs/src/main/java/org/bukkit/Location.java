// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit;

import java.util.Objects;

import standin.StandInWorld;

public class Location implements Cloneable {
    private final World world;
    private double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public boolean isWorldLoaded() {
        return world instanceof StandInWorld w && w.server.getWorlds().contains(w);
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        // Unlike Bukkit, ignores yaw and pitch and compares worlds by reference and coordinates
        // with ==.
        return o instanceof Location l && l.world == world && l.x == x && l.y == y && l.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z);
    }
}
