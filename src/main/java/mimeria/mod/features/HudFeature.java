/*
 * Groups HUD options: low fire, a chat toggle with its key code, scoreboard switches and position,
 * and hiding the effect icons. The is...Enabled getters require both the feature's own enabled
 * flag and the per-option boolean, while the scoreboard shown, background and position accessors
 * read their settings directly. The chat toggle has side effects. Turning it on saves two values
 * read through client.field_1690 into savedChatOpacity and savedTextBackgroundOpacity and sets
 * both to 0.0. Turning it off, or disabling the feature, writes the saved values back. Both
 * setChatToggleEnabled and the hooks go through these two private methods.
 */
package mimeria.mod.features;

import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;

public class HudFeature extends Feature {
    public HudFeature() {
        super("HUD", "HUD-related settings");
        setBooleanSetting("lowFire", false);
        setBooleanSetting("chatToggle", false);
        setIntSetting("chatToggleKeyCode", GLFW.GLFW_KEY_T);

        // These are the values restored if the toggle is switched off before anything has been
        // saved.
        setDoubleSetting("savedChatOpacity", 1.0);
        setDoubleSetting("savedTextBackgroundOpacity", 0.5);

        setBooleanSetting("scoreboardEnabled", false);
        setBooleanSetting("scoreboardShown", true);

        setBooleanSetting("scoreboardNoBackground", false);

        setIntSetting("scoreboardPositionX", -1);
        setIntSetting("scoreboardPositionY", -1);

        setBooleanSetting("noEffectsIcons", false);
    }

    public boolean isLowFireEnabled() {
        return isEnabled() && getBooleanSetting("lowFire");
    }

    public void setLowFireEnabled(boolean enabled) {
        setBooleanSetting("lowFire", enabled);
    }

    public boolean isChatToggleEnabled() {
        return isEnabled() && getBooleanSetting("chatToggle");
    }

    /**
     * Returns the raw stored flag, whereas isChatToggleEnabled also requires the feature to be
     * enabled.
     */
    public boolean getChatToggleSetting() {
        return getBooleanSetting("chatToggle");
    }

    public void setChatToggleEnabled(boolean enabled) {
        boolean previous = getBooleanSetting("chatToggle");
        setBooleanSetting("chatToggle", enabled);
        // Side effects run only when the value changes while the feature is enabled. While the
        // feature is disabled the flag is just recorded, and onEnable applies it later.
        if (previous != enabled && isEnabled()) {
            if (enabled) {
                applyChatHiddenState();
            } else {
                restoreChatVisibility();
            }
        }
    }

    public int getChatToggleKeyCode() {
        return getIntSetting("chatToggleKeyCode");
    }

    public void setChatToggleKeyCode(int keyCode) {
        setIntSetting("chatToggleKeyCode", keyCode);
    }

    public boolean isScoreboardEnabled() {
        return isEnabled() && getBooleanSetting("scoreboardEnabled");
    }

    public void setScoreboardEnabled(boolean enabled) {
        setBooleanSetting("scoreboardEnabled", enabled);
    }

    /**
     * Scoreboard visibility setting, independent of the feature's enabled state
     */
    public boolean isScoreboardShown() {
        return getBooleanSetting("scoreboardShown");
    }

    public void setScoreboardShown(boolean shown) {
        setBooleanSetting("scoreboardShown", shown);
    }

    public boolean isScoreboardNoBackground() {
        return getBooleanSetting("scoreboardNoBackground");
    }

    public void setScoreboardNoBackground(boolean noBackground) {
        setBooleanSetting("scoreboardNoBackground", noBackground);
    }

    public int getScoreboardPositionX() {
        return getIntSetting("scoreboardPositionX");
    }

    public void setScoreboardPositionX(int x) {
        setIntSetting("scoreboardPositionX", x);
    }

    public int getScoreboardPositionY() {
        return getIntSetting("scoreboardPositionY");
    }

    public void setScoreboardPositionY(int y) {
        setIntSetting("scoreboardPositionY", y);
    }

    public boolean isNoEffectsIconsEnabled() {
        return isEnabled() && getBooleanSetting("noEffectsIcons");
    }

    public void setNoEffectsIconsEnabled(boolean enabled) {
        setBooleanSetting("noEffectsIcons", enabled);
    }

    @Override
    protected void onEnable() {
        // setEnabled has already set the flag, so enabling with the toggle on saves the current
        // values and then zeroes them.
        if (getBooleanSetting("chatToggle")) {
            applyChatHiddenState();
        }
    }

    @Override
    protected void onDisable() {
        if (getBooleanSetting("chatToggle")) {
            restoreChatVisibility();
        }
    }

    private void applyChatHiddenState() {
        class_310 client = class_310.method_1551();
        // When either value is null, this returns without saving or changing anything, so the
        // saved settings keep their earlier values.
        if (client == null || client.field_1690 == null) {
            return;
        }

        double chatOpacity = client.field_1690.method_42542().method_41753();
        double textBgOpacity = client.field_1690.method_42550().method_41753();

        // The values must be saved before the zeroing below; otherwise 0.0 would be saved and a
        // restore could not bring the originals back.
        setDoubleSetting("savedChatOpacity", chatOpacity);
        setDoubleSetting("savedTextBackgroundOpacity", textBgOpacity);

        client.field_1690.method_42542().method_41748(0.0);
        client.field_1690.method_42550().method_41748(0.0);
    }

    private void restoreChatVisibility() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1690 == null) {
            return;
        }

        // Uses whatever was saved last, or the constructor defaults of 1.0 and 0.5 if nothing was
        // ever saved.
        double savedChat = getDoubleSetting("savedChatOpacity");
        double savedBg = getDoubleSetting("savedTextBackgroundOpacity");

        client.field_1690.method_42542().method_41748(savedChat);
        client.field_1690.method_42550().method_41748(savedBg);
    }
}
