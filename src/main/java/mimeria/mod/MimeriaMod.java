/*
 * Client entry point that wires the mod into the game: it registers a key binding and three sound
 * entries under the mimeria namespace as static fields, prepares the feature manager, config and
 * asset folders, then hooks client start, every client tick and client stop. On start it reapplies
 * saved state such as the chosen menu key, item texture overrides, the skin override, the hidden
 * chat and the VanillaTools flag. Each tick it polls keys and acts only on the change from
 * released to pressed, using static flags to remember the previous tick. On stop it restores the
 * chat opacity values kept by ChatToggle and writes the config.
 */
package mimeria.mod;

import mimeria.mod.features.ChatToggleFeature;
import mimeria.mod.features.Feature;
import mimeria.mod.features.ItemSwitchFeature;
import mimeria.mod.features.SkinHiderFeature;
import mimeria.mod.features.TotemDisplayFeature;
import mimeria.mod.gui.GuiModule;
import mimeria.mod.gui.GuiScreenOpener;
import mimeria.mod.gui.ModGuiFragment;
import mimeria.mod.util.ClickCounter;
import mimeria.mod.util.CustomClickSounds;
import mimeria.mod.util.CustomSkins;
import mimeria.mod.util.CustomSwordTextures;
import mimeria.mod.util.OverlayReloadListener;
import mimeria.mod.util.VanillaToolsBridge;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3414;
import net.minecraft.class_3675;
import net.minecraft.class_408;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class MimeriaMod implements ClientModInitializer {

    /**
     * Registered when the class loads through Fabric's KeyBindingHelper with 0 as default; a
     * different saved key is applied later in CLIENT_STARTED, once the config is loaded.
     */
    public static final class_304 OPEN_GUI_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.mimeria.open_gui", 
            class_3675.class_307.field_1668, 
            GLFW.GLFW_KEY_0, 
            "key.categories.mimeria"
    ));

    /**
     * Created in onInitializeClient; null until then.
     */
    private static GuiModule guiModule;
    /**
     * Each of these flags holds its key's state from the previous tick, so a held key triggers
     * only once.
     */
    private static boolean guiKeyPressed = false;
    private static boolean chatToggleKeyPressed = false;
    private static boolean totemDisplayKeyPressed = false;
    private static boolean rightCtrlPressed = false;

    /**
     * Registered under the identifier mimeria:click when the class is initialized, which happens
     * before onInitializeClient runs.
     */
    public static final class_3414 CLICK_SOUND = class_2378.method_10230(
            class_7923.field_41172,
            class_2960.method_60655("mimeria", "click"),
            class_3414.method_47908(class_2960.method_60655("mimeria", "click"))
    );

    /**
     * Same pattern as CLICK_SOUND, with identifier mimeria:click2.
     */
    public static final class_3414 CLICK_SOUND_2 = class_2378.method_10230(
            class_7923.field_41172,
            class_2960.method_60655("mimeria", "click2"),
            class_3414.method_47908(class_2960.method_60655("mimeria", "click2"))
    );

    /**
     * Same pattern again, with identifier mimeria:click3.
     */
    public static final class_3414 CLICK_SOUND_3 = class_2378.method_10230(
            class_7923.field_41172,
            class_2960.method_60655("mimeria", "click3"),
            class_3414.method_47908(class_2960.method_60655("mimeria", "click3"))
    );

    @Override
    public void onInitializeClient() {
        // Пре-инициализируем FeatureManager прямо при старте, чтобы он создался первым как надо
        FeatureManager.getInstance();
        // === Загружаем конфиг ===
        ConfigManager.loadConfig();
        CustomSwordTextures.ensureFolderExists();
        CustomSkins.ensureFolderExists();

        // Deferred to client start so the config loaded above is already available and the started
        // client is passed in for the option changes below.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            // Загружаем сохраненную кнопку для открытия меню
            int savedGuiKey = ConfigManager.getGuiKeyCode();
            // Only a key other than the default 0 is rebound; a saved code equal to GLFW_KEY_0
            // leaves the binding as registered.
            if (savedGuiKey != GLFW.GLFW_KEY_0) {
                OPEN_GUI_KEY.method_1422(class_3675.method_15985(savedGuiKey, 0));
                // Presses find bindings through the game's key table, so it follows the new key.
                class_304.method_1426();
            }
            OverlayReloadListener.registerModPacks();

            // Применяем текстуры меча и модели items (при выключенном ItemSwitch — пустые переопределения)
            Feature itemSwitch = FeatureManager.getInstance().getFeature("ItemSwitch");
            if (itemSwitch instanceof ItemSwitchFeature itemSwitchFeature) {
                // All three maps follow the same isEnabled check, so they always agree: either all
                // come from the feature or all are empty.
                Map<String, String> overrides = itemSwitchFeature.isEnabled() ? itemSwitchFeature.getActiveItemTextureOverrides() : new HashMap<>();
                Map<String, String> modelSources = itemSwitchFeature.isEnabled() ? itemSwitchFeature.getItemModelSources() : new HashMap<>();
                Map<String, Boolean> modelModes = itemSwitchFeature.isEnabled() ? itemSwitchFeature.getItemModelModeStates() : new HashMap<>();
                CustomSwordTextures.applyOverrides(overrides, modelSources, modelModes);
                // Resources are reloaded only after the overrides are set so the new mapping takes
                // effect; the whole block is skipped if no ItemSwitchFeature is registered.
                CustomSwordTextures.reloadClientResources();
            }

            // Если SkinHider был включён, принудительно применяем скин при запуске
            Feature skinHider = FeatureManager.getInstance().getFeature("SkinHider");
            if (skinHider instanceof SkinHiderFeature sh && sh.isEnabled()) {
                sh.applySkinOverride();
            }

            // Если ChatToggle включён, скрываем чат и его фон при запуске
            Feature chatToggle = FeatureManager.getInstance().getFeature("ChatToggle");
            if (chatToggle instanceof ChatToggleFeature ctf && ctf.isEnabled()) {
                // Both opacity options are forced to 0.0 here; the values to bring back are read
                // from the feature's savedChatOpacity and savedTextBackgroundOpacity settings at
                // client stop.
                if (client.field_1690 != null) {
                    client.field_1690.method_42542().method_41748(0.0);
                    client.field_1690.method_42550().method_41748(0.0);
                }
            }
            Feature vanillaTools = FeatureManager.getInstance().getFeature("VanillaTools");
            // Called with the current flag either way, so a disabled VanillaTools state is also
            // applied at start.
            if (vanillaTools != null) {
                VanillaToolsBridge.apply(vanillaTools.isEnabled());
            }
        });

        // Инициализация системы GUI
        guiModule = new GuiModule();

        // === Инициализация звуков ===
        CustomClickSounds.ensureFolderExists();

        // === Регистрация обработчика тиков клиента ===
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Skips the whole tick while this is null, since every key check below reads
            // method_4490() from it.
            if (client.method_22683() == null) return;

            // Обновляем состояние нажатия ПКМ для корректной детекции нажатий (особенно при PvP)
            if (client.field_1690 != null) {
                // Recorded every tick before any early return below, so ClickCounter always has
                // the latest use-key state.
                ClickCounter.setUseKeyDownLastTick(client.field_1690.field_1904.method_1434());
            }

            // === Обработка клавиши (по умолчанию 0) для открытия/закрытия кастомного GUI ===
            boolean isGuiKeyPressed = OPEN_GUI_KEY.method_1434();
            // This acts only on the press edge: the flag holds last tick's state, so holding the
            // key does not toggle every tick.
            if (isGuiKeyPressed && !guiKeyPressed) {
                // Игнорируем нажатие, если сейчас открыт чат
                if (client.field_1755 instanceof class_408) {
                    // This return ends the whole tick handler, so guiKeyPressed is not updated and
                    // the RightCtrl, ChatToggle and TotemDisplay checks are skipped this tick; the
                    // same press is seen again next tick while the key stays down.
                    return;
                }

                // Если экран не открыт, открываем GUI, иначе закрываем текущий экран
                if (client.field_1755 == null) {
                    GuiScreenOpener.open();
                } else {
                    // Closes whatever screen is open, not only the mod's own, and saves the config
                    // on that close.
                    client.method_1507(null);
                    // Автосохранение при закрытии экрана клавишей
                    ConfigManager.saveConfig();
                }
            }
            guiKeyPressed = isGuiKeyPressed;

            // === Обработка клавиши RightCtrl для открытия/закрытия инструкции ===
            boolean isRightCtrlPressedNow = class_3675.method_15987(client.method_22683().method_4490(), GLFW.GLFW_KEY_RIGHT_CONTROL);
            // Toggles the help overlay only while ModGuiFragment is active; presses elsewhere are
            // ignored but still update the flag.
            if (isRightCtrlPressedNow && !rightCtrlPressed) {
                if (ModGuiFragment.isActive()) {
                    ModGuiFragment.toggleHelpOverlay();
                }
            }
            rightCtrlPressed = isRightCtrlPressedNow;

            // === Обработка клавиши ChatToggle ===
            Feature chatToggleFeature = FeatureManager.getInstance().getFeature("ChatToggle");
            if (chatToggleFeature instanceof ChatToggleFeature ctf) {
                int chatKey = ctf.getKeyCode();
                // The key code is read from the feature each tick, so a new key set in the feature
                // takes effect at once with nothing to re-register.
                boolean isChatKeyPressed = class_3675.method_15987(client.method_22683().method_4490(), chatKey);
                // Ignored while the chat screen is open, so pressing the key while typing does not
                // toggle it.
                if (isChatKeyPressed && !chatToggleKeyPressed && !(client.field_1755 instanceof class_408)) {
                    ctf.toggle();
                    // Автосохранение после переключения чата
                    ConfigManager.saveConfig();
                }
                chatToggleKeyPressed = isChatKeyPressed;
            } else {
                // Cleared when no ChatToggleFeature is registered, so no stale pressed state
                // carries over.
                chatToggleKeyPressed = false;
            }

            // === Обработка клавиши TotemDisplay ===
            Feature totemDisplayFeature = FeatureManager.getInstance().getFeature("TotemDisplay");
            if (totemDisplayFeature instanceof TotemDisplayFeature tdf) {
                int displayKey = tdf.getDisplayKeyCode();
                // -1 marks an unbound key, and it is never passed to the key query.
                boolean keyBound = (displayKey != -1);
                boolean isDisplayKeyPressed = keyBound && class_3675.method_15987(client.method_22683().method_4490(), displayKey);
                // Fires only with no screen open and with both field_1724 and field_1687 present.
                boolean inGame = client.field_1755 == null && client.field_1724 != null && client.field_1687 != null;
                if (inGame && isDisplayKeyPressed && !totemDisplayKeyPressed) {
                    // Показываем анимацию срабатывания тотема
                    client.field_1773.method_3189(new class_1799(class_1802.field_8288));
                }
                // Updated even outside the game, so holding the key while a screen closes does not
                // fire on the first in-game tick.
                totemDisplayKeyPressed = isDisplayKeyPressed;
            } else {
                totemDisplayKeyPressed = false;
            }
        });

        // === Восстановление прозрачности чата при закрытии клиента ===
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            Feature chatToggle = FeatureManager.getInstance().getFeature("ChatToggle");
            // Restores only when ChatToggle is still enabled at shutdown, and disables the feature
            // before saveConfig runs below.
            if (chatToggle instanceof ChatToggleFeature ctf && ctf.isEnabled()) {
                if (client.field_1690 != null) {
                    double savedChat = ctf.getDoubleSetting("savedChatOpacity");
                    double savedBg = ctf.getDoubleSetting("savedTextBackgroundOpacity");
                    client.field_1690.method_42542().method_41748(savedChat);
                    client.field_1690.method_42550().method_41748(savedBg);
                    ctf.setEnabled(false);
                }
            }
            // Saves on every stop, whether or not the chat was restored.
            ConfigManager.saveConfig();
        });
    }


    /**
     * Получение объекта GUI модуля
     */
    public static GuiModule getGuiModule() {
        // Null if called before onInitializeClient.
        return guiModule;
    }
}
