package mimeria.mod.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import mimeria.mod.features.KeystrokesFeature;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RowTest {

    @Test
    void keysSitInTheirSlotsAndFollowSetY(@TempDir Path runDir) {
        // A bare client without booting is enough; Row reads only the key bindings from its
        // options.
        class_310 client = new class_310(runDir);
        KeystrokesFeature feature = new KeystrokesFeature();
        // The movement row: an empty slot, then forward's slot, then another empty one is the top
        // row; here the first slot is empty and the other two hold keys.
        Row row = new Row(10, 0, 77, 25, feature, null, client.field_1690.field_1894, client.field_1690.field_1881);
        row.setY(30);
        class_332 context = new class_332(client, null);
        row.render(context, 0.0F);

        int background = feature.getBackgroundColor();
        // Only key backgrounds use the feature's background colour; f[0] to f[3] are the corners
        // and f[4] the colour.
        List<int[]> keys = context.fills.stream().filter(f -> f[4] == background).toList();
        // The empty slot draws no background, so two fills from three slots.
        assertEquals(2, keys.size());
        // Three slots of (77 - 2) / 3 = 25 pixels, one pixel apart.
        assertEquals(List.of(36, 30, 61, 55), List.of(keys.get(0)[0], keys.get(0)[1], keys.get(0)[2], keys.get(0)[3]));
        // Slot 1 starts at 10 + 25 + 1 = 36, slot 2 at 36 + 25 + 1 = 62; after setY(30) each runs
        // from 30 to 30 + 25.
        assertEquals(List.of(62, 30, 87, 55), List.of(keys.get(1)[0], keys.get(1)[1], keys.get(1)[2], keys.get(1)[3]));
        // Every push during render is matched by a pop.
        assertEquals(0, context.method_51448().getDepth());
    }
}
