package mimeria.mod.features;

/**
 * Particles feature hub.
 * Currently provides:
 * - Totem particle recolor with primary and secondary colors and scale
 * - Critical hit particle recolor with primary and secondary colors, scale and multiplier
 */
public class ParticlesFeature extends Feature {

    /**
     * The colour keys follow prefix + Red/Green/Blue/Alpha + suffix. ModGuiFragment builds these
     * names to show each colour as one #RRGGBBAA field, so renaming a key splits it back into four
     * plain fields.
     */
    public ParticlesFeature() {
        super("Particles", "Totem and crit particle customization");
        // Totem particle settings
        setBooleanSetting("totemEnabled", false);

        // Primary blend color (defaults to yellow)
        setIntSetting("totemRed", 255);
        setIntSetting("totemGreen", 255);
        setIntSetting("totemBlue", 0);
        setIntSetting("totemAlpha", 255);

        // Secondary blend color (defaults to green)
        setIntSetting("totemRed2", 0);
        setIntSetting("totemGreen2", 255);
        setIntSetting("totemBlue2", 0);
        setIntSetting("totemAlpha2", 255);

        // Scale percentage: 100% = vanilla scale, 150% = 1.5x, etc.
        setDoubleSetting("totemScaleFactor", 100.0);

        // Crit particle settings
        setBooleanSetting("critEnabled", false);

        // Primary blend color (near-white)
        setIntSetting("critRed", 240);
        setIntSetting("critGreen", 240);
        setIntSetting("critBlue", 240);
        setIntSetting("critAlpha", 255);

        // Secondary blend color (blue accent)
        setIntSetting("critRed2", 120);
        setIntSetting("critGreen2", 220);
        setIntSetting("critBlue2", 255);
        setIntSetting("critAlpha2", 255);

        // Default 100% scale
        setDoubleSetting("critScaleFactor", 100.0);
        // Default multiplier of 1
        setIntSetting("critParticleMultiplier", 1);
    }

    public boolean isTotemEnabled() {
        // Totem recolor counts as on only while the whole feature is enabled.
        return isEnabled() && getBooleanSetting("totemEnabled");
    }

    public void setTotemEnabled(boolean enabled) {
        setBooleanSetting("totemEnabled", enabled);
    }

    // Primary blend color
    public int getTotemRed() { return getIntSetting("totemRed"); }
    public int getTotemGreen() { return getIntSetting("totemGreen"); }
    public int getTotemBlue() { return getIntSetting("totemBlue"); }
    public int getTotemAlpha() { return getIntSetting("totemAlpha"); }

    // Secondary blend color
    public int getTotemRed2() { return getIntSetting("totemRed2"); }
    public int getTotemGreen2() { return getIntSetting("totemGreen2"); }
    public int getTotemBlue2() { return getIntSetting("totemBlue2"); }
    public int getTotemAlpha2() { return getIntSetting("totemAlpha2"); }

    public void setTotemColor(int r, int g, int b, int a) {
        // Setters write raw values without range checks; callers must pass 0..255 channels.
        setIntSetting("totemRed", r);
        setIntSetting("totemGreen", g);
        setIntSetting("totemBlue", b);
        setIntSetting("totemAlpha", a);
    }

    /**
     * Like the primary setter, this writes the raw values with no range check.
     */
    public void setTotemSecondaryColor(int r, int g, int b, int a) {
        setIntSetting("totemRed2", r);
        setIntSetting("totemGreen2", g);
        setIntSetting("totemBlue2", b);
        setIntSetting("totemAlpha2", a);
    }

    /**
     * Totem particle colour as ARGB at t from the primary colour (0) to the secondary one (1), each
     * channel rounded; for example 0.5 between red 255 and 0 gives 128.
     */
    public int getTotemColor(float t) {
        // Each channel must stay within 0..255 to fit its byte. Alpha fills the top byte, so the
        // result is negative once alpha is 128 or more.
        return lerpChannel(getTotemAlpha(), getTotemAlpha2(), t) << 24
            | lerpChannel(getTotemRed(), getTotemRed2(), t) << 16
            | lerpChannel(getTotemGreen(), getTotemGreen2(), t) << 8
            | lerpChannel(getTotemBlue(), getTotemBlue2(), t);
    }

    /**
     * For t in 0..1 the result lies between from and to. For example, 240 to 120 at t 0.25 gives
     * 210. A t outside that range extrapolates past both ends.
     */
    private static int lerpChannel(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    /**
     * Returns the totem particle scale factor (e.g. 1.5 for 150%).
     */
    public double getTotemScaleFactor() {
        double pct = getDoubleSetting("totemScaleFactor");
        // Zero or negative percents fall back to 100, so the factor is never 0 or negative.
        if (pct <= 0.0) pct = 100.0;
        return pct / 100.0;
    }

    /**
     * Sets the totem scale factor in percent (100 = vanilla size).
     */
    public void setTotemScaleFactorPercent(double percent) {
        // Unlike the getter, this stores zero or negative percents as given; they still read back
        // as 1.0.
        setDoubleSetting("totemScaleFactor", percent);
    }

    public boolean isCritEnabled() {
        // Crit recolor counts as on only while the whole feature is enabled.
        return isEnabled() && getBooleanSetting("critEnabled");
    }

    public void setCritEnabled(boolean enabled) {
        setBooleanSetting("critEnabled", enabled);
    }

    // Primary blend color
    public int getCritRed() { return getIntSetting("critRed"); }
    public int getCritGreen() { return getIntSetting("critGreen"); }
    public int getCritBlue() { return getIntSetting("critBlue"); }
    public int getCritAlpha() { return getIntSetting("critAlpha"); }

    // Secondary blend color
    public int getCritRed2() { return getIntSetting("critRed2"); }
    public int getCritGreen2() { return getIntSetting("critGreen2"); }
    public int getCritBlue2() { return getIntSetting("critBlue2"); }
    public int getCritAlpha2() { return getIntSetting("critAlpha2"); }

    /**
     * No range check here either; channels outside 0..255 are stored as given.
     */
    public void setCritColor(int r, int g, int b, int a) {
        setIntSetting("critRed", r);
        setIntSetting("critGreen", g);
        setIntSetting("critBlue", b);
        setIntSetting("critAlpha", a);
    }

    /**
     * Writes the four "2" keys that getCritRed2 and the other "2" getters read.
     */
    public void setCritSecondaryColor(int r, int g, int b, int a) {
        setIntSetting("critRed2", r);
        setIntSetting("critGreen2", g);
        setIntSetting("critBlue2", b);
        setIntSetting("critAlpha2", a);
    }

    /**
     * Returns crit particle scale factor (e.g. 1.0 for 100%).
     */
    public double getCritScaleFactor() {
        double pct = getDoubleSetting("critScaleFactor");
        // As with totems, zero or negative percents read as 100, so the factor is never 0 or
        // negative.
        if (pct <= 0.0) pct = 100.0;
        // For example, 250.0 stored gives a 2.5 factor.
        return pct / 100.0;
    }

    /**
     * Sets crit particle scale in percent (100 = vanilla size).
     */
    public void setCritScaleFactorPercent(double percent) {
        // Stored as given, including zero or negative percents, which the getter reads back as
        // 1.0.
        setDoubleSetting("critScaleFactor", percent);
    }

    /**
     * Returns the crit particle multiplier, at least 1.
     */
    public int getCritParticleMultiplier() {
        int multiplier = getIntSetting("critParticleMultiplier");
        // Zero or negative stored values read as 1, e.g. -3 gives 1.
        return Math.max(1, multiplier);
    }

    /**
     * Sets particle multiplier for crit hits, clamped to at least 1.
     */
    public void setCritParticleMultiplier(int multiplier) {
        // Clamped on write too, so 0 is stored as 1.
        setIntSetting("critParticleMultiplier", Math.max(1, multiplier));
    }

}
