/*
 * Boots one game into a shared temporary run directory and checks features whose effects show up
 * in the mod's own classes: click sounds and click counts, the skin pack, leather colour
 * remapping, the Modern UI tooltip option and HUD dragging. Effects are read from captured
 * standard output (the game prints lines such as "[game] sound played"), from files under the run
 * directory and from feature getters. All tests share the static client and the FeatureManager
 * singleton, and nothing here resets a feature between tests.
 */
package mimeria.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import icyllis.modernui.mc.Config;

import mimeria.mod.features.ArmorChangerFeature;
import mimeria.mod.features.ClickSoundFeature;
import mimeria.mod.features.FpsFeature;
import mimeria.mod.features.SkinHiderFeature;
import mimeria.mod.util.ClickCounter;
import mimeria.mod.util.CustomClickSounds;
import mimeria.mod.util.CustomSkins;
import mimeria.mod.util.PositionManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

import launcher.Launcher;
import net.minecraft.class_1304;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Features whose effect the game shows through the mod's own classes rather than a mixin.
 */
class FeatureEffectsTest {

    /**
     * Static, so JUnit creates one directory for the whole class and every test writes into the
     * same run.
     */
    @TempDir
    static Path runDir;
    static class_310 client;

    @BeforeAll
    static void start() {
        // Booted once before any test; the skin test reads textures back through this client.
        client = Launcher.boot(runDir);
    }

    /**
     * Swaps System.out for an in-memory stream while action runs and returns everything it
     * printed. The finally block restores the original stream even when action throws, so later
     * output still reaches the console.
     */
    private static String output(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        return out.toString();
    }

    /**
     * The unchecked cast is erased, so a feature of the wrong type fails with ClassCastException
     * where the caller assigns the result, not inside this method.
     */
    private static <T> T feature(String name) {
        @SuppressWarnings("unchecked")
        T feature = (T) FeatureManager.getInstance().getFeature(name);
        return feature;
    }

    @Test
    void clicksAreCountedAndPlayTheChosenSoundForTheirButton(@TempDir Path downloads) throws Exception {
        ClickSoundFeature clickSound = feature("ClickSound");
        clickSound.setEnabled(true);
        // 75 comes out as "volume 0.75" in the printed line, so the played volume is the setting
        // divided by 100.
        clickSound.setVolume(75);
        // One registerLeftClick both plays the sound and adds one click to the left CPS count.
        assertTrue(output(ClickCounter::registerLeftClick).contains("[game] sound played: mimeria:click volume 0.75"));
        assertEquals(1, ClickCounter.getLeftCps());

        clickSound.setClickType(ClickSoundFeature.ClickType.RIGHT);
        // With the click type set to RIGHT, a left click plays no sound at all.
        assertFalse(output(ClickCounter::registerLeftClick).contains("sound played"));

        // The file name "my click.ogg" becomes the id "my_click": the extension is dropped and the
        // space becomes an underscore. A single byte of content is enough for addCustomSound to
        // accept the file.
        Path ogg = Files.write(downloads.resolve("my click.ogg"), new byte[] {1});
        String id = CustomClickSounds.addCustomSound(ogg);
        assertEquals("my_click", id);
        clickSound.setSoundId(id);
        // The new sound is played under the mimeria namespace after a right click, which now
        // matches the RIGHT click type.
        assertTrue(output(ClickCounter::registerRightClick).contains("[game] sound played: mimeria:my_click"));
        // The id is also written as an entry of sounds.json inside the click sounds pack.
        assertTrue(Files.readString(CustomClickSounds.getClickSoundsPackRoot().resolve("assets/mimeria/sounds.json"))
            .contains("\"my_click\""));
    }

    @Test
    void skinChangerPutsTheChosenSkinIntoThePackAndClearsIt() throws Exception {
        // A blank 64x64 PNG named alex.png makes "alex" a skin id that can be selected.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png",
            CustomSkins.getVariantsDir().resolve("alex.png").toFile());
        Path active = CustomSkins.getPackRoot().resolve("assets/mimeria/textures/entity/player/custom_skin.png");
        SkinHiderFeature skins = feature("SkinHider");
        skins.setEnabled(true);

        // Selecting a skin copies it to custom_skin.png in the pack and reloads the game's
        // resources.
        assertTrue(output(() -> skins.setSelectedSkinId("alex")).contains("[game] resources reloaded"));
        assertTrue(Files.isRegularFile(active));
        class_2960 texture = CustomSkins.getCustomSkinIdentifier("alex");
        // After that reload the texture manager holds a texture under the skin's identifier.
        assertNotNull(client.method_1531().getTexture(texture));

        // Choosing "default" deletes the active skin file again.
        skins.setSelectedSkinId("default");
        assertFalse(Files.exists(active));
    }

    @Test
    void leatherColoursAreRemappedPerArmourPieceWhileEnabled() {
        ArmorChangerFeature armor = feature("ArmorChanger");
        // The mapping is stored with the source 0xFFFF0000, but the lookups below pass 0xFF0000
        // and still match, so sources are compared without their alpha byte.
        armor.addOrUpdateColorMappingForTab(ArmorChangerFeature.TAB_BOOTS, 0xFFFF0000, 0x0000FF);
        // -1 means no override; a stored mapping has no effect while the feature is disabled.
        assertEquals(-1, armor.getOverrideColorForSlotAndSource(class_1304.field_6166, 0xFF0000));
        armor.setEnabled(true);
        assertEquals(0x0000FF, armor.getOverrideColorForSlotAndSource(class_1304.field_6166, 0xFF0000));
        // Slot field_6172 gets no override, because the mapping was added only under the boots
        // tab.
        assertEquals(-1, armor.getOverrideColorForSlotAndSource(class_1304.field_6172, 0xFF0000));
        armor.removeColorMappingForTab(ArmorChangerFeature.TAB_BOOTS, 0xFF0000);
        assertEquals(-1, armor.getOverrideColorForSlotAndSource(class_1304.field_6166, 0xFF0000));
    }

    @Test
    void vanillaToolsSwitchesModernUiTooltipsOffAndBack() {
        // Enabling VanillaTools sets Modern UI's tooltip option to false, and disabling it sets
        // the option back to true.
        FeatureManager.getInstance().setFeatureEnabled("VanillaTools", true);
        assertEquals(Boolean.FALSE, Config.CLIENT.mTooltip.get());
        FeatureManager.getInstance().setFeatureEnabled("VanillaTools", false);
        assertEquals(Boolean.TRUE, Config.CLIENT.mTooltip.get());
    }

    @Test
    void draggingMovesAHudElementAndKeepsItOnScreen() throws Exception {
        FpsFeature fps = feature("FPS");
        fps.setEnabled(true);
        PositionManager positions = PositionManager.getInstance();
        positions.setPositionMode(true);
        // Taking 100,50 as the pointer and 10,10 as the element's start, the grab offset is (90,
        // 40). Moving to (130, 40) then puts the element at (130 - 90, 40 - 40) = (40, 0).
        positions.startDragging("FPS", 100, 50, 10, 10);
        positions.updateDrag(130, 40);
        assertEquals(40, fps.getPositionX());
        assertEquals(0, fps.getPositionY());

        // "FPS: 1000" is 48 pixels wide and 9 high on the 427x240 scaled window.
        positions.updateDrag(1000, 1000);
        // Both axes are clamped so the whole text stays inside the window: 427 - 48 = 379 and 240
        // - 9 = 231.
        assertEquals(427 - 48, fps.getPositionX());
        assertEquals(240 - 9, fps.getPositionY());

        // Leaving position mode ends the drag and saves the settings, so the clamped 379 is
        // already in settings.json.
        positions.setPositionMode(false);
        assertFalse(positions.isDragging());
        assertTrue(Files.readString(runDir.resolve("config/mimeria/settings.json")).contains("\"PositionX\": 379"));
    }
}
