/*
 * Hides chat while enabled: it saves the two opacity options read through client.field_1690 into
 * settings and sets both to zero, then restores the saved values on disable. The defaults 1.0 and
 * 0.5 are what gets restored if no save has happened.
 */
package mimeria.mod.features;

import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;

public class ChatToggleFeature extends Feature {
    public ChatToggleFeature() {
        super("ChatToggle", "Hide chat (0% opacity) with a keybind; restore when toggled off");
        setIntSetting("keyCode", GLFW.GLFW_KEY_T);
        setDoubleSetting("savedChatOpacity", 1.0);
        setDoubleSetting("savedTextBackgroundOpacity", 0.5);
    }

    public int getKeyCode() {
        return getIntSetting("keyCode");
    }

    public void setKeyCode(int keyCode) {
        setIntSetting("keyCode", keyCode);
    }

    @Override
    protected void onEnable() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1690 == null) return;

        // Saving has to happen before zeroing; reading afterwards would store 0.0, and disabling
        // would then restore nothing.
        double chatOpacity = client.field_1690.method_42542().method_41753();
        double textBgOpacity = client.field_1690.method_42550().method_41753();
        setDoubleSetting("savedChatOpacity", chatOpacity);
        setDoubleSetting("savedTextBackgroundOpacity", textBgOpacity);

        client.field_1690.method_42542().method_41748(0.0);
        client.field_1690.method_42550().method_41748(0.0);
    }

    @Override
    protected void onDisable() {
        class_310 client = class_310.method_1551();
        // If the client or its options are missing, no option changes and the saved values stay as
        // they were.
        if (client == null || client.field_1690 == null) return;

        double savedChat = getDoubleSetting("savedChatOpacity");
        double savedBg = getDoubleSetting("savedTextBackgroundOpacity");

        client.field_1690.method_42542().method_41748(savedChat);
        client.field_1690.method_42550().method_41748(savedBg);
    }
}
