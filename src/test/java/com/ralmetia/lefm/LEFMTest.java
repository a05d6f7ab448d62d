/*
 * Loads LEFM into a StandInServer over a temporary folder and checks each rule from outside. Tests
 * fire grow and fertilize events by hand and read whether they were cancelled, or advance ticks so
 * the wilt task runs and then read crop ages. A second start in one test builds a new server and
 * world over the same folder, so the previous config.yml stays unless a new snippet overwrites it.
 */
package com.ralmetia.lefm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralmetia.lefm.tasks.WiltTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.TextComponent;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.type.Farmland;
import org.bukkit.event.block.BlockFertilizeEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInBlock;
import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

/**
 * Each job of LEFM, through the plug-in as the stand-in server loads it from plugin.yml.
 */
class LEFMTest {

    @TempDir
    File folder;
    StandInServer server;
    StandInWorld world;

    /** Writes the given config.yml into the plug-in's data folder, if any, then loads LEFM. */
    private void start(String config) throws Exception {
        // With null the file on disk is kept, and when there is none the bundled default ends up
        // there, as the first test checks.
        if (config != null) {
            Path file = Files.createDirectories(folder.toPath().resolve("plugins/LEFM")).resolve("config.yml");
            Files.writeString(file, config);
        }
        server = new StandInServer(folder);
        server.load();
        world = server.createWorld("world");
    }

    /** Wheat of age 1 at (x, 65, 0) with the given light, on farmland of the given moisture. */
    private StandInBlock crop(int x, int moisture, int light) {
        // Light and sky light are set to the same value; the tests treat moisture 0 as dry and 7
        // as wet.
        StandInBlock soil = world.getBlockAt(x, 64, 0);
        soil.setType(Material.FARMLAND);
        ((Farmland) soil.getBlockData()).setMoisture(moisture);
        StandInBlock crop = soil.getRelative(0, 1, 0);
        crop.setType(Material.WHEAT);
        ((Ageable) crop.getBlockData()).setAge(1);
        crop.setLight(light, light);
        return crop;
    }

    /** A column of the given height from y 64, roofed, if at all, a block above its top; its top. */
    private StandInBlock column(int x, Material type, int height, Material roof) {
        // With height 2 the blocks fill y 64 and 65, growth is fired at y 66 and the roof sits at
        // y 67.
        for (int y = 64; y < 64 + height; y++) {
            world.getBlockAt(x, y, 0).setType(type);
        }
        if (roof != null) world.getBlockAt(x, 65 + height, 0).setType(roof);
        return world.getBlockAt(x, 63 + height, 0);
    }

    private int age(StandInBlock crop) {
        // Gives -1 for block data that is not Ageable, so a vanished crop never matches a stage.
        return crop.getBlockData() instanceof Ageable ageable ? ageable.getAge() : -1;
    }

    private boolean grows(StandInBlock block) {
        BlockGrowEvent event = new BlockGrowEvent(block, block.getState());
        server.callEvent(event);
        return !event.isCancelled();
    }

    /** Growth of cane, bamboo or cactus, which a server fires on the empty block above the top. */
    private boolean growsAbove(StandInBlock top) {
        return grows(top.getRelative(0, 1, 0));
    }

    private boolean fertilize(StandInBlock crop, StandInPlayer player) {
        BlockFertilizeEvent event = new BlockFertilizeEvent(crop, player, List.of(crop.getState()));
        server.callEvent(event);
        return !event.isCancelled();
    }

    private String lastMessage(StandInPlayer player) {
        // Throws if the player has no messages, and reads only the newest one.
        return ((TextComponent) player.messages.get(player.messages.size() - 1)).content();
    }

    @Test
    void startWritesTheConfigAndActsOnItsChanges() throws Exception {
        start(null);
        Path config = folder.toPath().resolve("plugins/LEFM/config.yml");
        assertTrue(Files.readString(config).contains("minutes: 5"));
        StandInBlock crop = crop(0, 0, 0);
        // Dark and dry stops growth by default, and the first wilt run at tick 1200 leaves age 1
        // since five minutes have not passed.
        assertFalse(grows(crop));
        server.tick(1200);
        assertEquals(1, age(crop));

        Files.writeString(config, Files.readString(config).replace("minutes: 5", "minutes: 0"));
        start(null);
        crop = crop(0, 0, 0);
        // With minutes: 0 the first run, due exactly at tick 1200, takes the crop down one stage.
        server.tick(1199);
        assertEquals(1, age(crop));
        server.tick(1);
        assertEquals(0, age(crop));
    }

    @Test
    void cropsNeedLightUnlessTheCheckIsOff() throws Exception {
        start(null);
        assertFalse(grows(crop(0, 7, 8)));
        assertTrue(grows(crop(2, 7, 9)));

        // Light-check false lets a dark crop grow at night in snow, though night-multiplier 0 and
        // cold-penalty 1 stop crops in the tests below.
        start("crops:\n  light-check: false\n  night-multiplier: 0\nbiome:\n  cold-penalty: 1\n");
        world.setTime(18000);
        StandInBlock crop = crop(0, 7, 0);
        crop.setBiome(Biome.SNOWY_PLAINS);
        assertTrue(grows(crop));
    }

    @Test
    void coldBiomesStopCropsOutsideAGreenhouse() throws Exception {
        start("biome:\n  cold-penalty: 1\n");
        StandInBlock open = crop(0, 7, 15);
        open.setBiome(Biome.SNOWY_PLAINS);
        assertFalse(grows(open));

        // Glass straight above and solid blocks on all four sides at crop height count as a
        // greenhouse.
        StandInBlock housed = crop(4, 7, 15);
        housed.setBiome(Biome.SNOWY_PLAINS);
        housed.getRelative(BlockFace.UP, 1).setType(Material.GLASS);
        for (BlockFace face : List.of(BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST)) {
            housed.getRelative(face, 1).setType(Material.STONE);
        }
        assertTrue(grows(housed));
    }

    @Test
    void cropsWithoutSkyLightGrowLessAtNightButNotInAStorm() throws Exception {
        start("crops:\n  night-multiplier: 0\n");
        world.setTime(18000);
        StandInBlock shut = crop(0, 7, 15);
        // Only its zero sky light separates this crop from the one at x 2; thunder then lifts the
        // night rule for it.
        shut.setLight(15, 0);
        assertFalse(grows(shut));
        assertTrue(grows(crop(2, 7, 15)));
        world.setThundering(true);
        assertTrue(grows(shut));
    }

    @Test
    void coveredSugarCaneIsCappedBelowLight11() throws Exception {
        start(null);
        // Under a stone roof, cane at light 10 is stopped and at 11 grows; a glass roof passes
        // unless glass-transparent is false.
        StandInBlock cane = column(0, Material.SUGAR_CANE, 2, Material.STONE);
        cane.setLight(10, 0);
        assertFalse(growsAbove(cane));
        cane.setLight(11, 0);
        assertTrue(growsAbove(cane));
        StandInBlock glazed = column(2, Material.SUGAR_CANE, 2, Material.GLASS);
        glazed.setLight(10, 0);
        assertTrue(growsAbove(glazed));

        start("sky:\n  glass-transparent: false\n");
        glazed = column(2, Material.SUGAR_CANE, 2, Material.GLASS);
        glazed.setLight(10, 0);
        assertFalse(growsAbove(glazed));
    }

    @Test
    void coveredBambooIsCappedAtFourBlocks() throws Exception {
        start(null);
        // Roofed, four blocks stop growth and three do not; unroofed, four still grows.
        assertFalse(growsAbove(column(0, Material.BAMBOO, 4, Material.STONE)));
        assertTrue(growsAbove(column(2, Material.BAMBOO, 3, Material.STONE)));
        assertTrue(growsAbove(column(4, Material.BAMBOO, 4, null)));
    }

    @Test
    void coveredCactusStopsWhileItsFeatureIsOn() throws Exception {
        start(null);
        assertFalse(growsAbove(column(0, Material.CACTUS, 1, Material.STONE)));
        assertTrue(growsAbove(column(2, Material.CACTUS, 1, null)));

        // Turning off features.cactus-flower-sky-check lets a roofed cactus grow.
        start("features:\n  cactus-flower-sky-check: false\n");
        assertTrue(growsAbove(column(0, Material.CACTUS, 1, Material.STONE)));
    }

    @Test
    void boneMealFailsInTheDarkOnDryFarmlandAndInTheFrost() throws Exception {
        // Each crop breaks one condition, so each message is tied to its cause.
        start("bonemeal:\n  cold-fail-chance: 1\n");
        StandInPlayer player = new StandInPlayer("Alex");
        assertFalse(fertilize(crop(0, 7, 8), player));
        assertTrue(lastMessage(player).contains("more light"));
        assertFalse(fertilize(crop(2, 0, 15), player));
        assertTrue(lastMessage(player).contains("too dry"));
        StandInBlock cold = crop(4, 7, 15);
        cold.setBiome(Biome.SNOWY_PLAINS);
        assertFalse(fertilize(cold, player));
        assertTrue(lastMessage(player).contains("frost"));
        assertTrue(fertilize(crop(6, 7, 15), player));

        StandInBlock dark = crop(8, 0, 0);
        // The lefm.bypass permission lets a dark, dry crop take bone meal; with a null player it
        // is cancelled and no one is told.
        assertTrue(fertilize(dark, new StandInPlayer("Op", "lefm.bypass")));
        assertFalse(fertilize(dark, null));
    }

    @Test
    void cropsLeftDarkOnDryFarmlandWiltAStageAPeriod() throws Exception {
        // Dark and dry loses a stage each run and becomes air the run after age 0; sky light 15 or
        // moisture 7 alone prevents wilting.
        start("wilt:\n  minutes: 0\n");
        StandInBlock wilting = crop(0, 0, 0);
        StandInBlock lit = crop(2, 0, 15);
        StandInBlock wet = crop(4, 7, 0);
        server.tick(1200);
        assertEquals(0, age(wilting));
        server.tick(1200);
        assertEquals(Material.AIR, wilting.getType());
        assertEquals(1, age(lit));
        assertEquals(1, age(wet));

        start("wilt:\n  minutes: 5\n");
        StandInBlock harvested = crop(0, 0, 0);
        server.tick(1200);
        harvested.setType(Material.AIR);
        server.tick(1200);
        // Reads WiltTask's private field by its name; the empty map shows that a crop harvested
        // between runs leaves no timer behind.
        Field timers = WiltTask.class.getDeclaredField("wiltStartTimestamps");
        timers.setAccessible(true);
        assertEquals(Map.of(), timers.get(WiltTask.getInstance()));

        start("wilt:\n  enabled: false\n  minutes: 0\n");
        StandInBlock kept = crop(0, 0, 0);
        server.tick(1200);
        assertEquals(1, age(kept));
    }

    @Test
    void noRuleActsInADisabledWorld() throws Exception {
        // Growth, bone meal, the cactus sky check and wilting are all left alone in a world listed
        // in disabled-worlds.
        start("disabled-worlds: [world]\nwilt:\n  minutes: 0\n");
        StandInBlock dark = crop(0, 0, 0);
        assertTrue(grows(dark));
        assertTrue(fertilize(dark, null));
        assertTrue(growsAbove(column(2, Material.CACTUS, 1, Material.STONE)));
        server.tick(1200);
        assertEquals(1, age(dark));
    }
}
