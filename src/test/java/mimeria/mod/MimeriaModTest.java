/*
 * Writes a settings.json before booting so that the game starts from saved state, then runs
 * ordered steps against that one client. The steps check that start-up applies the file and writes
 * the mod's packs, that key 48 does nothing while a class_408 screen is open, that key 84 toggles
 * ChatToggle, that the totem key works only with no screen open, and that quitting saves. The
 * @Order values matter because each step starts from the state the step before left behind, above
 * all ChatToggle's.
 */
package mimeria.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mimeria.mod.features.FpsFeature;
import mimeria.mod.features.TotemDisplayFeature;

import java.nio.file.Files;
import java.nio.file.Path;

import launcher.Launcher;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * One game started from a saved settings.json, driven through the launcher's key presses.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MimeriaModTest {

    /**
     * Static, so every ordered test works on the same run directory and the same settings.json.
     */
    @TempDir
    static Path runDir;
    static class_310 client;

    @BeforeAll
    static void start() throws Exception {
        // The file has to exist before Launcher.boot, so the saved state is applied while the game
        // starts rather than loaded afterwards.
        Path config = runDir.resolve("config/mimeria");
        Files.createDirectories(config);
        Files.writeString(config.resolve("settings.json"), """
                {"FPS": {"enabled": true, "intSettings": {"PositionX": 42}},
                 "ChatToggle": {"enabled": true},
                 "TotemDisplay": {"enabled": true, "intSettings": {"displayKeyCode": 82}}}
                """);
        client = Launcher.boot(runDir);
    }

    @Test
    @Order(1)
    void startAppliesSavedStateAndWritesPacks() {
        FpsFeature fps = (FpsFeature) FeatureManager.getInstance().getFeature("FPS");
        assertTrue(fps.isEnabled());
        assertEquals(42, fps.getPositionX());
        // ChatToggle is enabled in the file, so both option values already read 0.0 right after
        // boot.
        assertEquals(0.0, client.field_1690.method_42542().method_41753());
        assertEquals(0.0, client.field_1690.method_42550().method_41753());
        // Each of the three pack folders gets a pack.mcmeta when the game starts.
        for (String pack : new String[] {"sword_textures", "skins", "click_sounds"}) {
            assertTrue(Files.isRegularFile(runDir.resolve("config/mimeria/" + pack + "/pack.mcmeta")), pack);
        }
        // The click3 sound id is already present in registry field_41172 at start.
        assertTrue(class_7923.field_41172.method_10250(class_2960.method_60655("mimeria", "click3")));
    }

    @Test
    @Order(2)
    void guiKeyIsIgnoredWhileChatIsOpen() {
        // With a class_408 screen open, pressing and releasing 48 leaves that screen in place.
        client.method_1507(new class_408(""));
        Launcher.run("press 48");
        Launcher.run("release 48");
        assertTrue(client.field_1755 instanceof class_408);
        // Clears the screen so the next ordered step starts with none open.
        client.method_1507(null);
    }

    @Test
    @Order(3)
    void chatKeyRestoresAndHidesChatAndSaves() throws Exception {
        // Turning ChatToggle off puts the two options back to 1.0 and 0.5 and saves the file at
        // once, before anything else triggers a save.
        Launcher.run("press 84");
        Launcher.run("release 84");
        assertFalse(FeatureManager.getInstance().getFeature("ChatToggle").isEnabled());
        assertEquals(1.0, client.field_1690.method_42542().method_41753());
        assertEquals(0.5, client.field_1690.method_42550().method_41753());
        JsonObject saved = JsonParser.parseString(Files.readString(runDir.resolve("config/mimeria/settings.json"))).getAsJsonObject();
        assertFalse(saved.getAsJsonObject("ChatToggle").get("enabled").getAsBoolean());

        // On the second press chat is already hidden (0.0), but the feature reads enabled only
        // after the release, three ticks later.
        Launcher.run("press 84");
        assertEquals(0.0, client.field_1690.method_42542().method_41753());
        Launcher.run("tick 3");
        Launcher.run("release 84");
        assertTrue(FeatureManager.getInstance().getFeature("ChatToggle").isEnabled());
    }

    @Test
    @Order(4)
    void totemKeyPlaysTheAnimationOnlyInGame() {
        TotemDisplayFeature totem = (TotemDisplayFeature) FeatureManager.getInstance().getFeature("TotemDisplay");
        // The key code 82 comes from the intSettings written before boot.
        assertEquals(82, totem.getDisplayKeyCode());
        client.method_1507(new class_408(""));
        Launcher.run("press 82");
        Launcher.run("release 82");
        // With a screen open the key starts no totem animation, so there is no floating item.
        assertNull(client.field_1773.getFloatingItem());
        client.method_1507(null);
        Launcher.run("press 82");
        Launcher.run("release 82");
        // With no screen open the floating item is item field_8288.
        assertEquals(class_1802.field_8288, client.field_1773.getFloatingItem().method_7909());
    }

    @Test
    @Order(5)
    void quitRestoresChatBeforeSaving() throws Exception {
        // run("quit") returns false. ChatToggle was left on by the step before, yet quitting
        // restores the option to 1.0 and the saved file records the feature as off.
        assertFalse(Launcher.run("quit"));
        assertEquals(1.0, client.field_1690.method_42542().method_41753());
        JsonObject saved = JsonParser.parseString(Files.readString(runDir.resolve("config/mimeria/settings.json"))).getAsJsonObject();
        assertFalse(saved.getAsJsonObject("ChatToggle").get("enabled").getAsBoolean());
    }
}
