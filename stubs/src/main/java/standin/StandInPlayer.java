// Stand-in for a Paper server's player: a name, the permissions granted to it, the messages it received.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public class StandInPlayer implements Player {
    public final String name;
    public final List<String> permissions;
    public final List<Component> messages = new ArrayList<>();

    public StandInPlayer(String name, String... permissions) {
        this.name = name;
        this.permissions = List.of(permissions);
    }

    @Override
    public boolean hasPermission(String name) {
        // Only listed names count; Paper also applies defaults.
        return permissions.contains(name);
    }

    @Override
    public void sendMessage(Component message) {
        messages.add(message);
    }
}
