// Stand-in for a Paper server's block data: the material and, for crops and farmland, one value.
package standin;

import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Farmland;

public class StandInData implements BlockData {
    final Material material;
    int value;

    StandInData(Material material) {
        this.material = material;
    }

    public static BlockData of(Material material) {
        return switch (material) {
            case WHEAT, CARROTS, POTATOES, BEETROOTS, MELON_STEM, PUMPKIN_STEM -> new Crop(material);
            case FARMLAND -> new Soil();
            default -> new StandInData(material);
        };
    }

    /** Age 0 to 7. */
    static final class Crop extends StandInData implements Ageable {
        Crop(Material material) {
            super(material);
        }

        @Override
        public int getAge() {
            return value;
        }

        @Override
        public void setAge(int age) {
            // Keeps any age without a range check, unlike Paper, which throws
            // IllegalArgumentException for an age outside the block's range.
            value = age;
        }
    }

    /** Moisture 0 to 7. */
    static final class Soil extends StandInData implements Farmland {
        Soil() {
            super(Material.FARMLAND);
        }

        @Override
        public int getMoisture() {
            return value;
        }

        @Override
        public void setMoisture(int moisture) {
            value = moisture;
        }
    }
}
