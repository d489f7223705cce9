/*
 * Keeps one registry of the mod's features keyed by name, so other code can look a feature up,
 * read or flip its enabled flag, and reach feature-specific settings without holding references.
 * The constructor fills the map and also publishes itself as the shared instance, so getInstance
 * returns whichever manager was built last. Unknown names never throw: getters report false and
 * setters do nothing. restoreDefaultSettings swaps in freshly built feature objects under fixed
 * keys, so a feature reference taken before the reset keeps pointing at the replaced object.
 */
package mimeria.mod;

import mimeria.mod.features.ArmorChangerFeature;
import mimeria.mod.features.ChatToggleFeature;
import mimeria.mod.features.ClickSoundFeature;
import mimeria.mod.features.CpsFeature;
import mimeria.mod.features.CrittsUIFeature;
import mimeria.mod.features.DropSettingsFeature;
import mimeria.mod.features.Feature;
import mimeria.mod.features.FpsFeature;
import mimeria.mod.features.FullBrightFeature;
import mimeria.mod.features.HiddenElytraFeature;
import mimeria.mod.features.HitColorFeature;
import mimeria.mod.features.HitboxesFeature;
import mimeria.mod.features.ItemSwitchFeature;
import mimeria.mod.features.KeystrokesFeature;
import mimeria.mod.features.NameOptimizerFeature;
import mimeria.mod.features.NameTweaksFeature;
import mimeria.mod.features.NickHiderFeature;
import mimeria.mod.features.NoAnnounceFeature;
import mimeria.mod.features.NoEffectsIconsFeature;
import mimeria.mod.features.NoFireFeature;
import mimeria.mod.features.OldAnimationsFeature;
import mimeria.mod.features.ParticlesFeature;
import mimeria.mod.features.ScoreboardFeature;
import mimeria.mod.features.SkinHiderFeature;
import mimeria.mod.features.StreamerModeFeature;
import mimeria.mod.features.StaticItemsFeature;
import mimeria.mod.features.SwingFixFeature;
import mimeria.mod.features.SwingSpeedFeature;
import mimeria.mod.features.TimeChangerFeature;
import mimeria.mod.features.TotemDisplayFeature;
import mimeria.mod.features.VanillaToolsFeature;
import mimeria.mod.features.ViewmodelFeature;

import java.util.HashMap;
import java.util.Map;

public class FeatureManager {

    /**
     * Assigned both by the constructor and lazily by getInstance.
     */
    private static FeatureManager instance;
    /**
     * A HashMap, so iteration order does not follow registration order, and two features with the
     * same name leave only the later one.
     */
    private final Map<String, Feature> features = new HashMap<>();

    public FeatureManager() {
        // Set before any feature is built, so code that reaches getInstance during the feature
        // constructors below gets this partly filled manager instead of building a second one.
        instance = this;
        // Регистрация всех фич
        registerFeature(new NameTweaksFeature());
        registerFeature(new NickHiderFeature());
        registerFeature(new StaticItemsFeature());
        registerFeature(new SwingFixFeature());
        registerFeature(new SwingSpeedFeature());
        registerFeature(new OldAnimationsFeature());
        registerFeature(new FpsFeature());
        registerFeature(new CpsFeature());
        registerFeature(new ClickSoundFeature());
        registerFeature(new TimeChangerFeature());
        registerFeature(new CrittsUIFeature());
        registerFeature(new KeystrokesFeature());
        registerFeature(new NoAnnounceFeature());
        registerFeature(new TotemDisplayFeature());
        registerFeature(new NoFireFeature());
        registerFeature(new ChatToggleFeature());
        registerFeature(new ScoreboardFeature());
        registerFeature(new NoEffectsIconsFeature());
        registerFeature(new HitColorFeature());
        registerFeature(new HitboxesFeature());
        registerFeature(new HiddenElytraFeature());
        registerFeature(new NameOptimizerFeature());
        registerFeature(new ParticlesFeature());
        registerFeature(new ItemSwitchFeature());
        registerFeature(new ArmorChangerFeature());
        registerFeature(new DropSettingsFeature());
        registerFeature(new FullBrightFeature());
        registerFeature(new VanillaToolsFeature());
        registerFeature(new ViewmodelFeature());
        registerFeature(new SkinHiderFeature());
        registerFeature(new StreamerModeFeature());
    }

    /**
     * Получение singleton-экземпляра FeatureManager.
     * Экземпляр создаётся при первом обращении.
     */
    public static FeatureManager getInstance() {
        // Builds a manager only when none exists yet; because the constructor also assigns the
        // field, a manager created directly with new also becomes the one returned here.
        if (instance == null) {
            instance = new FeatureManager();
        }
        return instance;
    }

    /**
     * Регистрация фичи в менеджере
     */
    public void registerFeature(Feature feature) {
        // Keyed by the feature's own getName(); a second feature with the same name replaces the
        // first.
        features.put(feature.getName(), feature);
    }

    /**
     * Получение фичи по имени
     */
    public Feature getFeature(String name) {
        // Returns null for an unregistered name, so callers must check before use, as the typed
        // helpers below do with instanceof.
        return features.get(name);
    }

    /**
     * Проверка, включена ли фича
     */
    public boolean isFeatureEnabled(String name) {
        Feature feature = features.get(name);
        // An unknown name counts as disabled.
        return feature != null && feature.isEnabled();
    }

    /**
     * Установка состояния включённости фичи
     */
    public void setFeatureEnabled(String name, boolean enabled) {
        Feature feature = features.get(name);
        // Unknown names are ignored silently, so a misspelled name changes nothing.
        if (feature != null) {
            feature.setEnabled(enabled);
        }
    }

    /**
     * Получение всех фич
     */
    public Map<String, Feature> getAllFeatures() {
        // Hands out the live map itself, so changes made through it, and later replacements by
        // restoreDefaultSettings, are seen by every holder.
        return features;
    }

    /**
     * Полный сброс всех фич к настройкам по умолчанию.
     */
    public void restoreDefaultSettings() {
        // put() перезаписывает существующие записи новыми объектами с дефолтными значениями;
        // фичи, которых нет в списке ниже, остаются в карте
        features.put("NameTweaks", new NameTweaksFeature());
        // Keys here are literal strings, not getName(), so renaming a feature means changing its
        // literal here too; a literal that does not match adds a second entry beside the
        // registered one instead of replacing it.
        features.put("NickHider", new NickHiderFeature());
        features.put("StaticItems", new StaticItemsFeature());
        features.put("SwingFix", new SwingFixFeature());
        features.put("SwingSpeed", new SwingSpeedFeature());
        features.put("OldAnimations", new OldAnimationsFeature());
        features.put("FPS", new FpsFeature());
        features.put("CPS", new CpsFeature());
        features.put("ClickSound", new ClickSoundFeature());
        features.put("TimeChanger", new TimeChangerFeature());
        features.put("CrittsUI", new CrittsUIFeature());
        features.put("Keystrokes", new KeystrokesFeature());
        features.put("NoAnnounce", new NoAnnounceFeature());
        features.put("TotemDisplay", new TotemDisplayFeature());
        features.put("NoFire", new NoFireFeature());
        features.put("ChatToggle", new ChatToggleFeature());
        features.put("Scoreboard", new ScoreboardFeature());
        features.put("NoEffectsIcons", new NoEffectsIconsFeature());
        features.put("HitColor", new HitColorFeature());
        features.put("Hitboxes", new HitboxesFeature());
        features.put("HiddenElytra", new HiddenElytraFeature());
        features.put("NameOptimizer", new NameOptimizerFeature());
        features.put("Particles", new ParticlesFeature());
        features.put("ItemSwitch", new ItemSwitchFeature());
        features.put("ArmorChanger", new ArmorChangerFeature());
        // The key contains a space and must match the name this feature registers under exactly
        // for the reset to replace the registered object.
        features.put("Drop settings", new DropSettingsFeature());
        features.put("FullBright", new FullBrightFeature());
        features.put("VanillaTools", new VanillaToolsFeature());
        features.put("Viewmodel", new ViewmodelFeature());
        features.put("SkinHider", new SkinHiderFeature());
        features.put("StreamerMode", new StreamerModeFeature());
    }

    /**
     * @deprecated Использовать restoreDefaultSettings().
     */
    @Deprecated
    public void resetAllFeaturesToDefaults() {
        // Delegates unchanged, so both names perform the same reset.
        restoreDefaultSettings();
    }

    /**
     * Проверка nametag ping для NameTweaksFeature.
     */
    public boolean isNameTagPing() {
        Feature feature = getFeature("NameTweaks");
        // instanceof covers both a missing entry and an entry of another type under this key,
        // returning false in either case.
        if (feature instanceof NameTweaksFeature) {
            return ((NameTweaksFeature) feature).isNameTagPingEnabled();
        }
        return false;
    }

    /**
     * Установка состояния nametag ping для NameTweaksFeature.
     * Управляет только чекбоксом "Nametag ping", а не всей фичей.
     */
    public void setNameTagPing(boolean enabled) {
        Feature feature = getFeature("NameTweaks");
        // Does nothing when the entry is absent or not a NameTweaksFeature; the feature's overall
        // enabled state is left untouched.
        if (feature instanceof NameTweaksFeature) {
            ((NameTweaksFeature) feature).setNameTagPingEnabled(enabled);
        }
    }

    /**
     * Включена ли фича NickHider целиком.
     */
    public boolean isNickHider() {
        Feature feature = getFeature("NickHider");
        // Same result as isFeatureEnabled("NickHider").
        return feature != null && feature.isEnabled();
    }

    /**
     * Switches the whole NickHider feature on or off; a missing entry is ignored.
     */
    public void setNickHider(boolean enabled) {
        Feature feature = getFeature("NickHider");
        if (feature != null) {
            feature.setEnabled(enabled);
        }
    }

    /**
     * Проверка чекбокса "Nametag in F5-Mode" для NameTweaksFeature.
     * Управляет только отображением ника при виде от 3 лица.
     */
    public boolean isNameInF5() {
        Feature feature = getFeature("NameTweaks");
        // Like isNameTagPing, a missing or differently typed entry reads as false.
        if (feature instanceof NameTweaksFeature) {
            return ((NameTweaksFeature) feature).isNameInF5Enabled();
        }
        return false;
    }

    /**
     * Установка чекбокса "Nametag in F5-Mode" для NameTweaksFeature.
     * Управляет только отображением ника при виде от 3 лица.
     */
    public void setNameInF5(boolean enabled) {
        Feature feature = getFeature("NameTweaks");
        // A missing entry makes this a no-op.
        if (feature instanceof NameTweaksFeature) {
            ((NameTweaksFeature) feature).setNameInF5Enabled(enabled);
        }
    }

    /**
     * Проверка StreamerMode
     */
    public boolean isStreamerMode() {
        Feature feature = getFeature("StreamerMode");
        // A missing StreamerMode entry reads as off.
        return feature != null && feature.isEnabled();
    }
}
