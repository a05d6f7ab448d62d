// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit.configuration.file;

import java.util.List;

public abstract class FileConfiguration {
    public abstract boolean getBoolean(String path);

    public abstract int getInt(String path);

    public abstract double getDouble(String path);

    public abstract List<String> getStringList(String path);
}
