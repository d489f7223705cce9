/*
 * Holds scoreboard settings: whether it is shown, whether its background is dropped, and a saved
 * screen position. None of the getters check isEnabled, so each returns the stored value whatever
 * the feature state.
 */
package mimeria.mod.features;

/**
 * Scoreboard feature - controls scoreboard visibility, background and position.
 */
public class ScoreboardFeature extends Feature {

    public ScoreboardFeature() {
        super("Scoreboard", "Controls scoreboard visibility");
        setBooleanSetting("shown", true);
        // The key is spelled noBackGround here and in both accessors; changing it in only one
        // place would split them.
        setBooleanSetting("noBackGround", false);
        setIntSetting("PositionX", -1);
        setIntSetting("PositionY", -1);
    }

    public boolean isShown() {
        return getBooleanSetting("shown");
    }

    public void setShown(boolean shown) {
        setBooleanSetting("shown", shown);
    }

    public boolean isNoBackground() {
        return getBooleanSetting("noBackGround");
    }

    public void setNoBackground(boolean noBackground) {
        setBooleanSetting("noBackGround", noBackground);
    }

    public int getPositionX() { return getIntSetting("PositionX"); }
    public void setPositionX(int x) { setIntSetting("PositionX", x); }

    public int getPositionY() { return getIntSetting("PositionY"); }
    public void setPositionY(int y) { setIntSetting("PositionY", y); }
}
