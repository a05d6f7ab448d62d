// Stand-in for a Paper server: the README's example. It does the server's part and no more, and
// prints what LEFM's own listeners decided.
package standin;

import java.io.File;
import java.util.List;

import net.kyori.adventure.text.TextComponent;

import org.bukkit.Material;
import org.bukkit.block.data.type.Farmland;
import org.bukkit.event.block.BlockFertilizeEvent;
import org.bukkit.event.block.BlockGrowEvent;

public final class Example {
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("target/example-server"));
        server.load();
        StandInWorld world = server.createWorld("world");
        StandInPlayer player = new StandInPlayer("Alex");

        StandInBlock lit = crop(world, 0, 7);
        StandInBlock dark = crop(world, 2, 7);
        dark.setLight(0, 0);
        StandInBlock dry = crop(world, 4, 0);

        grow(server, "wheat on wet farmland in full light", lit);
        grow(server, "wheat on wet farmland in the dark", dark);
        fertilize(server, player, "bone meal on wheat in full light", lit);
        fertilize(server, player, "bone meal on wheat in the dark", dark);
        fertilize(server, player, "bone meal on wheat on dry farmland", dry);
    }

    private static StandInBlock crop(StandInWorld world, int x, int moisture) {
        StandInBlock soil = world.getBlockAt(x, 64, 0);
        soil.setType(Material.FARMLAND);
        ((Farmland) soil.getBlockData()).setMoisture(moisture);
        StandInBlock crop = soil.getRelative(0, 1, 0);
        crop.setType(Material.WHEAT);
        return crop;
    }

    /**
     * A Paper server fires this event itself and applies the growth unless it is cancelled; here
     * it is fired by hand and the crop never changes.
     */
    private static void grow(StandInServer server, String what, StandInBlock crop) {
        BlockGrowEvent event = new BlockGrowEvent(crop, crop.getState());
        server.callEvent(event);
        System.out.println(what + ": " + (event.isCancelled() ? "growth stopped" : "grows"));
    }

    private static void fertilize(StandInServer server, StandInPlayer player, String what, StandInBlock crop) {
        int told = player.messages.size();
        BlockFertilizeEvent event = new BlockFertilizeEvent(crop, player, List.of(crop.getState()));
        server.callEvent(event);
        String message = player.messages.size() > told
                ? ((TextComponent) player.messages.get(told)).content() : "nothing";
        System.out.println(what + ": " + (event.isCancelled() ? "fails" : "works")
                + "; " + player.name + " is told: " + message);
    }
}
