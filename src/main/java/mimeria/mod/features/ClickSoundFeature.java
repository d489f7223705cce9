/*
 * Holds click-sound settings: which mouse buttons trigger it, a sound id, and a volume clamped to
 * 0..1000.
 */
package mimeria.mod.features;

public class ClickSoundFeature extends Feature {
    public ClickSoundFeature() {
        super("ClickSound", "Plays a sound when clicking mouse buttons");
        setStringSetting("clickType", "BOTH");

        setStringSetting("soundId", "click");
        setIntSetting("volume", 50);
    }

    public enum ClickType {
        LEFT, RIGHT, BOTH
    }

    /**
     * A null or unknown stored name makes valueOf throw, which is caught and read as BOTH.
     */
    public ClickType getClickType() {
        String type = getStringSetting("clickType");
        try {
            return ClickType.valueOf(type);
        } catch (Exception e) {
            return ClickType.BOTH;
        }
    }

    public void setClickType(ClickType type) {
        setStringSetting("clickType", type.name());
    }

    /**
     * When soundId is null or empty, falls back to the soundNumber integer setting: 2 gives
     * click2, 3 gives click3, anything else gives click.
     */
    public String getSoundId() {
        String id = getStringSetting("soundId");
        if (id != null && !id.isEmpty())
            return id;
        int num = getIntSetting("soundNumber");
        if (num == 2)
            return "click2";
        if (num == 3)
            return "click3";
        return "click";
    }

    public void setSoundId(String soundId) {
        setStringSetting("soundId", soundId != null && !soundId.isEmpty() ? soundId : "click");
    }

    public int getVolume() {
        return getIntSetting("volume");
    }

    /**
     * Values outside the range are clamped, e.g. 1500 is stored as 1000 and -5 as 0.
     */
    public void setVolume(int volume) {
        setIntSetting("volume", Math.max(0, Math.min(1000, volume)));
    }
}
