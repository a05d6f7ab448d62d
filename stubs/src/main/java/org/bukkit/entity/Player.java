// Stand-in for the Paper API: only the members that LEFM calls.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

public interface Player {
    boolean hasPermission(String name);

    void sendMessage(Component message);
}
