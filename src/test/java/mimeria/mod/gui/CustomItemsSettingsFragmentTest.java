/*
 * Drives the custom items screen through the launcher's commands. One test adds an item, gives it
 * a variant texture and a drop scale, and checks that closing the screen writes the sword texture
 * pack, the item model and settings.json. The other checks that the vanilla-only preview of an
 * animated texture draws a single frame. Each test boots its own game in its own run directory.
 */
package mimeria.mod.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import icyllis.modernui.graphics.Canvas;
import icyllis.modernui.graphics.Paint;
import icyllis.modernui.graphics.drawable.Drawable;
import icyllis.modernui.mc.SimpleScreen;

import launcher.Launcher;

import mimeria.mod.ConfigManager;
import mimeria.mod.FeatureManager;
import mimeria.mod.features.DropSettingsFeature;
import mimeria.mod.features.ItemSwitchFeature;
import mimeria.mod.util.CustomSwordTextures;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CustomItemsSettingsFragmentTest {

    /**
     * An instance field, so each test gets a fresh directory and boots a separate game into it.
     */
    @TempDir
    Path runDir;

    @Test
    void addedItemGetsItsVariantTextureAndDropScale() throws Exception {
        class_310 client = Launcher.boot(runDir);
        FeatureManager features = FeatureManager.getInstance();
        // A disabled ItemSwitch applies no overrides at all; the main screen is where it is switched on.
        features.setFeatureEnabled("ItemSwitch", true);
        ItemSwitchFeature itemSwitch = (ItemSwitchFeature) features.getFeature("ItemSwitch");
        DropSettingsFeature drop = (DropSettingsFeature) features.getFeature("Drop settings");
        // Fills every pixel with opaque blue; i % 16 is the column and i / 16 the row.
        BufferedImage blue = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < 16 * 16; i++) {
            blue.setRGB(i % 16, i / 16, 0xFF0000FF);
        }
        // The file name blue.png makes "blue" the variant id that "click diamond_sword: blue"
        // selects later.
        Files.createDirectories(CustomSwordTextures.getVariantsDir());
        ImageIO.write(blue, "png", CustomSwordTextures.getVariantsDir().resolve("blue.png").toFile());

        CustomItemsScreenOpener.open();
        assertInstanceOf(SimpleScreen.class, client.field_1755);

        // An id with no namespace that names no known item is refused with a message, and no
        // override is stored.
        Launcher.run("type Add item nether_sword");
        assertTrue(itemSwitch.getItemTextureOverrides().isEmpty());
        assertTrue(screenText().contains("Unknown item: nether_sword"));

        // The namespaced id is accepted, and the entry is then addressed as plain diamond_sword
        // without the minecraft: prefix.
        Launcher.run("type Add item minecraft:diamond_sword");
        Launcher.run("click diamond_sword: blue");
        // A model-mode entry stored as null counts as off, in the rebuild and on the screen.
        itemSwitch.setStringSetting("itemTextureModelModeStates", "{\"diamond_sword\":null}");
        // The typed 25 gives a drop scale of 2.5, so the field's value is divided by 10.
        Launcher.run("type diamond_sword scale 25");
        assertEquals(2.5f, drop.getItemScale("diamond_sword"));

        // Output is captured because closing the screen reports the resource reload only on
        // standard output.
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            // Escape (256) closes the screen, and closing is what rebuilds the pack, reloads
            // resources and saves.
            Launcher.run("press 256");
        } finally {
            System.setOut(stdout);
        }
        assertNull(client.field_1755);
        assertTrue(log.toString().contains("[game] resources reloaded"), log.toString());

        Path pack = CustomSwordTextures.getPackRoot();
        // The variant is copied under item_switch with the item's name, and the item's model
        // points one of its textures at that copy.
        assertTrue(Files.isRegularFile(pack.resolve("assets/minecraft/textures/item/item_switch/diamond_sword.png")));
        JsonObject model = JsonParser.parseString(
                Files.readString(pack.resolve("assets/minecraft/models/item/diamond_sword.json"))).getAsJsonObject();
        assertTrue(model.getAsJsonObject("textures").entrySet().stream()
                .anyMatch(e -> e.getValue().getAsString().equals("minecraft:item/item_switch/diamond_sword")));
        JsonObject saved = JsonParser.parseString(
                Files.readString(ConfigManager.getMimeriaConfigDir().resolve("settings.json"))).getAsJsonObject();
        // itemTextureOverrides is stored as a JSON string inside settings.json, so it is parsed a
        // second time to read the variant.
        String overrides = saved.getAsJsonObject("ItemSwitch").getAsJsonObject("stringSettings")
                .get("itemTextureOverrides").getAsString();
        assertEquals("blue", JsonParser.parseString(overrides).getAsJsonObject().get("diamond_sword").getAsString());
        CustomItemsScreenOpener.open();
        // Reopening shows the model mode box unchecked, because the null entry was read as off.
        assertTrue(screenText().contains("[ ] diamond_sword model mode"));
    }

    @Test
    void vanillaPreviewOfAnAnimatedTextureIsItsFirstFrame() throws Exception {
        // Animated textures are strips of square frames, here four of 16x16.
        BufferedImage strip = new BufferedImage(16, 64, BufferedImage.TYPE_INT_ARGB);
        // Every pixel of the 16x64 strip gets the same opaque colour.
        for (int i = 0; i < 16 * 64; i++) {
            strip.setRGB(i % 16, i / 16, 0xFFFF8000);
        }
        // Written before boot, under the run directory's vanilla folder, where the vanilla-only
        // loader looks it up by name.
        Path file = runDir.resolve("vanilla/assets/minecraft/textures/block/magma_block.png");
        Files.createDirectories(file.getParent());
        ImageIO.write(strip, "png", file.toFile());
        Launcher.boot(runDir);

        Drawable preview = ItemTextureLoader.loadItemDrawableFromVanillaOnly("magma_block");
        preview.setBounds(0, 0, 16, 16);
        List<Float> cellHeights = new ArrayList<>();
        // The anonymous canvas only records the height of each rectangle drawn; save and restore
        // do nothing.
        preview.draw(new Canvas() {
            @Override
            public int save() {
                return 0;
            }

            @Override
            public void restore() {}

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                cellHeights.add(bottom - top);
            }
        });
        // 16 * 16 cells means one rectangle per pixel of a single square frame; drawing the whole
        // strip would give 16 * 64.
        assertEquals(16 * 16, cellHeights.size());
        assertTrue(cellHeights.stream().allMatch(h -> h == 1.5f), cellHeights.toString());
    }

    /**
     * Captures what the launcher's "screen" command prints for the open screen, restoring
     * System.out even if the command throws.
     */
    private static String screenText() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Launcher.run("screen");
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }
}
