/*
 * Boots one game for every test and checks the mod's settings screen end to end: opening and
 * closing it with key 48, its switches, layout and pins, checks on typed values, adding a sound,
 * CrittsUI hiding entries, help on key 345, position mode and Restore defaults. After each test
 * the screen is closed and ModGuiFragment's static layout mode and pinned set are reset, because
 * those outlive a single screen. Screen contents are read by walking the Modern UI view tree and
 * collecting the text of every TextView.
 */
package mimeria.mod.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import icyllis.modernui.mc.SimpleScreen;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.TextView;

import launcher.Launcher;

import mimeria.mod.ConfigManager;
import mimeria.mod.FeatureManager;
import mimeria.mod.features.ClickSoundFeature;
import mimeria.mod.util.PositionManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_310;
import net.minecraft.class_3300;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One game; each test opens the settings screen with the GUI key (48) and drives it with the
 * launcher's click and type commands.
 */
class ModGuiFragmentTest {

    @TempDir
    static Path runDir;
    static class_310 client;

    @BeforeAll
    static void start() {
        client = Launcher.boot(runDir);
    }

    @AfterEach
    void closeScreen() {
        // Any screen a test left open would otherwise change what key 48 does in the next test.
        client.method_1507(null);
        // Layout mode and pins are static, so without this reset the grid test would leak into the
        // others.
        ModGuiFragment.setGuiLayoutMode(ModGuiFragment.LAYOUT_LIST);
        ModGuiFragment.setGridPinnedFeatures(Set.of());
    }

    @Test
    void guiKeyOpensScreenWhoseSwitchEnablesAFeatureAndClosingSaves() throws Exception {
        Path settings = runDir.resolve("config/mimeria/settings.json");
        // Deleted so that the file read at the end can only have come from closing the screen.
        Files.deleteIfExists(settings);
        keys(48);
        assertInstanceOf(ModGuiFragment.class, ((SimpleScreen) client.field_1755).getFragment());
        assertTrue(ModGuiFragment.isActive());
        // "click HUD" opens that category page, and clicking FPS there flips its switch.
        Launcher.run("click HUD");
        Launcher.run("click FPS");
        assertTrue(FeatureManager.getInstance().isFeatureEnabled("FPS"));

        // Key 48 also closes the screen, and closing saves the settings.
        keys(48);
        assertNull(client.field_1755);
        assertFalse(ModGuiFragment.isActive());
        JsonObject saved = JsonParser.parseString(Files.readString(settings)).getAsJsonObject();
        assertTrue(saved.getAsJsonObject("FPS").get("enabled").getAsBoolean());
    }

    @Test
    void gridModeAndPinSurviveSaveAndLoadAndPinnedTileComesFirst() {
        keys(48);
        Launcher.run("click HUD");
        Launcher.run("click Grid");
        Launcher.run("click Pin TotemDisplay");
        keys(48);
        // Resetting the static values in memory makes loadConfig the only thing that can bring
        // grid mode and the pin back.
        ModGuiFragment.setGuiLayoutMode(ModGuiFragment.LAYOUT_LIST);
        ModGuiFragment.setGridPinnedFeatures(Set.of());

        ConfigManager.loadConfig();
        assertEquals(ModGuiFragment.LAYOUT_GRID, ModGuiFragment.getGuiLayoutMode());
        assertEquals(Set.of("TotemDisplay"), ModGuiFragment.getGridPinnedFeatures());
        keys(48);
        Launcher.run("click HUD");
        // With the names ordered, CPS would sort ahead of TotemDisplay, so finding TotemDisplay
        // first shows the pinned tile is placed first.
        List<String> texts = texts();
        // By name alone CPS would come first.
        assertTrue(texts.indexOf("TotemDisplay") < texts.indexOf("CPS"));
    }

    @Test
    void typedVolumeIsClampedAndTextThatIsNoNumberIsRefused() {
        keys(48);
        ClickSoundFeature clickSound = (ClickSoundFeature) FeatureManager.getInstance().getFeature("ClickSound");
        Launcher.run("type ClickSound volume 5000");
        // 5000 is clamped to the maximum of 1000, and the non-numeric "loud" is refused, leaving
        // 1000 in place.
        assertEquals(1000, clickSound.getVolume());
        Launcher.run("type ClickSound volume loud");
        assertEquals(1000, clickSound.getVolume());
        List<String> texts = texts();
        // The text view right after the label shows the stored value, so the refused text does not
        // stay in the field.
        assertEquals("1000", texts.get(texts.indexOf("ClickSound volume") + 1));
    }

    @Test
    void addedClickSoundGetsALowerCaseIdIsChosenAndReloadsResources() throws Exception {
        // "My Click.ogg" becomes the id my_click: lower case, extension dropped and the space
        // replaced by an underscore.
        Path ogg = Files.writeString(runDir.resolve("My Click.ogg"), "OggS");
        // Kept for comparing object identity, because adding a sound has to load a new resource
        // manager.
        class_3300 before = client.method_1478();
        keys(48);
        Launcher.run("type ClickSound add sound " + ogg);
        ClickSoundFeature clickSound = (ClickSoundFeature) FeatureManager.getInstance().getFeature("ClickSound");
        assertEquals("my_click", clickSound.getSoundId());
        assertTrue(texts().contains("my_click"));
        // The game learns the new sound only from resources loaded after sounds.json was written.
        assertNotSame(before, client.method_1478());
    }

    @Test
    void crittsUiOnHidesTheModulesItKeepsEnabled() {
        keys(48);
        Launcher.run("click HUD");
        // NoFire is listed on the HUD page before CrittsUI is turned on.
        assertTrue(texts().contains("NoFire"));
        Launcher.run("click Misc");
        Launcher.run("click CrittsUI");
        Launcher.run("click HUD");
        assertFalse(texts().contains("NoFire"));
        assertTrue(FeatureManager.getInstance().isFeatureEnabled("NoFire"));
        // Turned off again so later tests see the full HUD list.
        FeatureManager.getInstance().setFeatureEnabled("CrittsUI", false);
    }

    @Test
    void rightCtrlTogglesHelpOnlyWhileTheScreenIsOpen() {
        // Pressing 345 before the screen is open changes nothing: help is still hidden right after
        // opening.
        keys(345);
        keys(48);
        assertFalse(helpShown());
        keys(345);
        assertTrue(helpShown());
        keys(345);
        assertFalse(helpShown());
    }

    @Test
    void escapeFromPositionModeReopensOnHudOnce() {
        keys(48);
        Launcher.run("click HUD");
        Launcher.run("click Edit positions");
        assertInstanceOf(PositionModeScreen.class, client.field_1755);
        assertTrue(PositionManager.getInstance().isPositionMode());
        // Escape (256) leaves position mode and reopens the settings screen on the HUD page, where
        // "Edit positions" is listed.
        keys(256);
        assertFalse(PositionManager.getInstance().isPositionMode());
        assertTrue(texts().contains("Edit positions"));
        keys(48);
        // Closing and opening again no longer lands on the HUD page, so the return to HUD happens
        // only once.
        keys(48);
        assertFalse(texts().contains("Edit positions"));
    }

    @Test
    void restoreDefaultsUndoesWhatTheOldFeaturesChangedAndListsTheNewOnes() {
        keys(48);
        Launcher.run("click Chat & Names");
        Launcher.run("click ChatToggle");
        // Enabling ChatToggle sets the option to 0.0; Restore defaults puts it back to 1.0 and
        // turns the feature off.
        assertEquals(0.0, client.field_1690.method_42542().method_41753());
        Launcher.run("click Restore defaults");
        assertEquals(1.0, client.field_1690.method_42542().method_41753());
        assertFalse(FeatureManager.getInstance().isFeatureEnabled("ChatToggle"));
        // The feature is still listed after the restore and can be switched on again.
        Launcher.run("click ChatToggle");
        assertTrue(FeatureManager.getInstance().isFeatureEnabled("ChatToggle"));
        // Turned off so ChatToggle does not change the chat option for later tests.
        FeatureManager.getInstance().setFeatureEnabled("ChatToggle", false);
    }

    /**
     * Sends a full press and release, the way a real key stroke arrives.
     */
    private static void keys(int code) {
        Launcher.run("press " + code);
        Launcher.run("release " + code);
    }

    /**
     * Help counts as shown when any text on the screen mentions RightCtrl.
     */
    private static boolean helpShown() {
        return texts().stream().anyMatch(s -> s.contains("RightCtrl"));
    }

    /**
     * Needs a SimpleScreen to be open; with no screen the getContentView call fails.
     */
    private static List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(((SimpleScreen) client.field_1755).getContentView(), out);
        return out;
    }

    /**
     * Depth first: a view's own text comes before its children's, and children are taken in index
     * order, so list positions follow the tree order used for the ordering checks.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView text) {
            out.add(text.getText().toString());
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
