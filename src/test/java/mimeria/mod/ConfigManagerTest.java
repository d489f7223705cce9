/*
 * Boots the launcher once against a temporary run directory that holds a settings.json written
 * under old feature names. The tests then check three things: how those entries migrate, a
 * save-and-load round trip, and restoring defaults. All tests share the singleton FeatureManager
 * and ConfigManager state set up that once, so changes made in one test can be seen by the others.
 */
package mimeria.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mimeria.mod.features.ClickSoundFeature;
import mimeria.mod.features.NickHiderFeature;
import mimeria.mod.features.ParticlesFeature;

import java.nio.file.Files;
import java.nio.file.Path;

import launcher.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Settings written under older feature names load into the current features, and a save is read
 * back as it was.
 */
class ConfigManagerTest {

    @TempDir
    static Path runDir;

    @BeforeAll
    static void start() throws Exception {
        Path config = runDir.resolve("config/mimeria");
        Files.createDirectories(config);
        // NameTweaks maps to NickHider and the manager's name-tag ping. CritParticles maps to the
        // Particles crit settings, and ElyChanges maps to HiddenElytra. RemovedFeature has no
        // current feature.
        Files.writeString(config.resolve("settings.json"), """
                {"NameTweaks": {"enabled": true,
                    "booleanSettings": {"nameTagPing": true, "nickHider": true},
                    "stringSettings": {"customName": "Hidden"}},
                 "CritParticles": {"enabled": true, "intSettings": {"red": 12, "particleMultiplier": 3},
                    "doubleSettings": {"scaleFactor": 150.0}},
                 "ElyChanges": {"enabled": true, "booleanSettings": {"hidden": false}},
                 "RemovedFeature": {"enabled": true}}
                """);
        // The file is written before boot so that the first load reads these old entries.
        Launcher.boot(runDir);
    }

    @Test
    void legacyEntriesMigrateIntoCurrentFeatures() {
        FeatureManager fm = FeatureManager.getInstance();
        NickHiderFeature nickHider = (NickHiderFeature) fm.getFeature("NickHider");
        assertTrue(nickHider.isEnabled());
        assertEquals("Hidden", nickHider.getCustomName());
        assertTrue(fm.isNameTagPing());

        ParticlesFeature particles = (ParticlesFeature) fm.getFeature("Particles");
        assertTrue(particles.getBooleanSetting("critEnabled"));
        assertEquals(12, particles.getCritRed());
        assertEquals(3, particles.getCritParticleMultiplier());
        // The old scaleFactor was a percentage: 150.0 loads as 1.5.
        assertEquals(1.5, particles.getCritScaleFactor());

        // The later "hidden" flag decides over "enabled".
        assertFalse(fm.getFeature("HiddenElytra").isEnabled());
        // Old entries with no current feature are dropped and are not registered.
        assertNull(fm.getFeature("RemovedFeature"));
    }

    @Test
    void savedSettingsLoadBack() {
        ClickSoundFeature clickSound = (ClickSoundFeature) FeatureManager.getInstance().getFeature("ClickSound");
        clickSound.setEnabled(true);
        clickSound.setVolume(75);
        ConfigManager.setGuiKeyCode(71);
        ConfigManager.saveConfig();
        // The values differ after the save, so the load must bring back the saved ones and not
        // keep those in memory.
        clickSound.setEnabled(false);
        clickSound.setVolume(10);
        ConfigManager.setGuiKeyCode(48);

        ConfigManager.loadConfig();
        assertTrue(clickSound.isEnabled());
        assertEquals(75, clickSound.getVolume());
        assertEquals(71, ConfigManager.getGuiKeyCode());
        // Later tests expect the default key.
        ConfigManager.setGuiKeyCode(48);
    }

    @Test
    void restoreDefaultsReplacesEveryFeatureUnderItsOwnName() {
        FeatureManager fm = FeatureManager.getInstance();
        int count = fm.getAllFeatures().size();
        fm.restoreDefaultSettings();
        // Defaults replace the feature objects; the count and every name key must stay as they
        // were.
        assertEquals(count, fm.getAllFeatures().size());
        fm.getAllFeatures().forEach((name, feature) -> assertEquals(name, feature.getName()));
        // NickHider, enabled by the migration above, is off again by default.
        assertFalse(fm.getFeature("NickHider").isEnabled());
    }
}
