package mimeria.mod.features;

/**
 * TimeChanger feature - forces client-side day/night time (visual only).
 */
public class TimeChangerFeature extends Feature {

    /**
     * Minecraft's day-time ticks: 6000 is noon and 18000 is midnight in a 24000-tick day.
     */
    public static final long MIDDAY_TIME = 6000L;
    public static final long MIDNIGHT_TIME = 18000L;

    public TimeChangerFeature() {
        super("TimeChanger", "Client-side world time override (day/night)");
        setBooleanSetting("day", false);
        setBooleanSetting("night", false);
    }

    public boolean isDayEnabled() {
        return getBooleanSetting("day");
    }

    public boolean isNightEnabled() {
        return getBooleanSetting("night");
    }

    public void setDayEnabled(boolean enabled) {
        setBooleanSetting("day", enabled);
    }

    public void setNightEnabled(boolean enabled) {
        setBooleanSetting("night", enabled);
    }

    /**
     * Returns the chosen client time of day.
     * Priority: day -> 6000 (midday), else night -> 18000 (midnight), else default 6000.
     */
    public long getForcedTimeOfDay() {
        // Day wins when both flags are set; with neither set, the result is still midday.
        if (isDayEnabled()) return MIDDAY_TIME;
        if (isNightEnabled()) return MIDNIGHT_TIME;
        return MIDDAY_TIME;
    }
}
