/*
 * Boots a game and checks the resource packs the mod sets up at start, then checks that a file
 * written into the sword texture pack can be found by the resource manager after a reload.
 */
package mimeria.mod.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import launcher.Launcher;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OverlayReloadListenerTest {

    @Test
    void startEnablesTheModPacksAboveTheGameAndHoldsTheVanillaPack(@TempDir Path runDir) throws Exception {
        class_310 client = Launcher.boot(runDir);

        // The packs enabled after boot: vanilla first, then the three mod packs in this order.
        assertEquals(List.of("vanilla", "mimeria/sword_textures", "mimeria/skins", "mimeria/click_sounds"),
            client.method_1520().method_29210());
        // The holder returns the same pack object the client returns from method_45573.
        assertSame(client.method_45573(), VanillaResourcePackHolder.get());

        // What the mod writes into its packs is found after the next reload.
        Path texture = CustomSwordTextures.getPackRoot().resolve("assets/minecraft/textures/item/stick.png");
        Files.createDirectories(texture.getParent());
        // One byte is enough because only the file's presence after the reload is checked.
        Files.write(texture, new byte[] {1});
        CustomSwordTextures.reloadClientResources();
        assertTrue(client.method_1478().method_14486(class_2960.method_60655("minecraft", "textures/item/stick.png")).isPresent());
    }
}
