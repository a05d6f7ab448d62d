// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit;

import java.util.List;

import org.bukkit.plugin.PluginManager;

public interface Server {
    List<World> getWorlds();

    PluginManager getPluginManager();
}
