/*
 * Holds the hand-transform and viewmodel-changer values as named settings in the Feature base
 * class and exposes them as typed accessors for rendering code. Every value is stored as a double
 * and read back as a float, so setters widen a float and getters narrow it again. The constructor
 * writes the defaults: offsets and rotations are 0.0, scales are 1.0, and every flag is false.
 * Only the two master checks also require isEnabled(). The position, rotation, scale and swing
 * flags read their own setting alone, so callers must check isViewmodelChangerEnabled first.
 */
package mimeria.mod.features;

public class ViewmodelFeature extends Feature {

    /**
     * Setting keys for the hand transform; each names one stored value, so renaming a key changes
     * which saved value is read.
     */
    private static final String HAND_ENABLED = "handTransformEnabled";
    private static final String HAND_X = "handX";
    private static final String HAND_Y = "handY";
    private static final String HAND_Z = "handZ";
    private static final String HAND_SCALE_X = "handScaleX";
    private static final String HAND_SCALE_Y = "handScaleY";
    private static final String HAND_SCALE_Z = "handScaleZ";

    /**
     * Setting keys for the viewmodel changer. Each of POS, ROT and SCALE is a boolean that gates
     * its own X/Y/Z triple of doubles.
     */
    private static final String CHANGER_ENABLED = "viewmodelChangerEnabled";
    private static final String POS = "position";
    private static final String POS_X = "posX";
    private static final String POS_Y = "posY";
    private static final String POS_Z = "posZ";
    private static final String ROT = "rotation";
    private static final String ROT_X = "rotX";
    private static final String ROT_Y = "rotY";
    private static final String ROT_Z = "rotZ";
    private static final String SCALE = "scale";
    private static final String SCALE_X = "scaleX";
    private static final String SCALE_Y = "scaleY";
    private static final String SCALE_Z = "scaleZ";
    private static final String CHANGE_SWING = "changeSwing";

    /**
     * Each default set here is the value the feature starts with. Scales default to 1.0 so that an
     * enabled scale group leaves the model unchanged until it is edited.
     */
    public ViewmodelFeature() {
        super("Viewmodel", "Hand Transform and Viewmodel Changer settings");
        setBooleanSetting(HAND_ENABLED, false);
        setDoubleSetting(HAND_X, 0.0);
        setDoubleSetting(HAND_Y, 0.0);
        setDoubleSetting(HAND_Z, 0.0);
        setDoubleSetting(HAND_SCALE_X, 1.0);
        setDoubleSetting(HAND_SCALE_Y, 1.0);
        setDoubleSetting(HAND_SCALE_Z, 1.0);

        setBooleanSetting(CHANGER_ENABLED, false);
        setBooleanSetting(POS, false);
        setDoubleSetting(POS_X, 0.0);
        setDoubleSetting(POS_Y, 0.0);
        setDoubleSetting(POS_Z, 0.0);
        setBooleanSetting(ROT, false);
        setDoubleSetting(ROT_X, 0.0);
        setDoubleSetting(ROT_Y, 0.0);
        setDoubleSetting(ROT_Z, 0.0);
        setBooleanSetting(SCALE, false);
        setDoubleSetting(SCALE_X, 1.0);
        setDoubleSetting(SCALE_Y, 1.0);
        setDoubleSetting(SCALE_Z, 1.0);
        setBooleanSetting(CHANGE_SWING, false);
    }

    // ----- Hand Transform -----
    public boolean isHandTransformEnabled() {
        // Returns true only when both the whole feature and its own flag are on. A stored true
        // therefore reads as false while the feature is disabled.
        return isEnabled() && getBooleanSetting(HAND_ENABLED);
    }

    public void setHandTransformEnabled(boolean enabled) {
        setBooleanSetting(HAND_ENABLED, enabled);
    }

    public float getHandX() {
        // Narrowing to float can lose precision for a stored double. For example, 0.1 comes back
        // as 0.1f, which is 0.100000001...
        return (float) getDoubleSetting(HAND_X);
    }

    public float getHandY() {
        return (float) getDoubleSetting(HAND_Y);
    }

    public float getHandZ() {
        return (float) getDoubleSetting(HAND_Z);
    }

    public float getHandScaleX() {
        return (float) getDoubleSetting(HAND_SCALE_X);
    }

    public float getHandScaleY() {
        return (float) getDoubleSetting(HAND_SCALE_Y);
    }

    public float getHandScaleZ() {
        return (float) getDoubleSetting(HAND_SCALE_Z);
    }

    /**
     * Widens to double before storing, so a value written here reads back unchanged through
     * getHandX.
     */
    public void setHandX(float v) {
        setDoubleSetting(HAND_X, v);
    }

    public void setHandY(float v) {
        setDoubleSetting(HAND_Y, v);
    }

    public void setHandZ(float v) {
        setDoubleSetting(HAND_Z, v);
    }

    public void setHandScaleX(float v) {
        setDoubleSetting(HAND_SCALE_X, v);
    }

    public void setHandScaleY(float v) {
        setDoubleSetting(HAND_SCALE_Y, v);
    }

    public void setHandScaleZ(float v) {
        setDoubleSetting(HAND_SCALE_Z, v);
    }

    // ----- Viewmodel Changer (only active when feature enabled) -----
    public boolean isViewmodelChangerEnabled() {
        // This is the gate for all the changer accessors below, because their own flags ignore
        // isEnabled().
        return isEnabled() && getBooleanSetting(CHANGER_ENABLED);
    }

    public void setViewmodelChangerEnabled(boolean enabled) {
        setBooleanSetting(CHANGER_ENABLED, enabled);
    }

    /**
     * Reads only the POS flag. It can return true while the feature or the changer is off.
     */
    public boolean isPositionEnabled() {
        return getBooleanSetting(POS);
    }

    public float getPosX() {
        return (float) getDoubleSetting(POS_X);
    }

    public float getPosY() {
        return (float) getDoubleSetting(POS_Y);
    }

    public float getPosZ() {
        return (float) getDoubleSetting(POS_Z);
    }

    public boolean isRotationEnabled() {
        return getBooleanSetting(ROT);
    }

    public float getRotX() {
        return (float) getDoubleSetting(ROT_X);
    }

    public float getRotY() {
        return (float) getDoubleSetting(ROT_Y);
    }

    public float getRotZ() {
        return (float) getDoubleSetting(ROT_Z);
    }

    public boolean isScaleEnabled() {
        return getBooleanSetting(SCALE);
    }

    public float getScaleX() {
        return (float) getDoubleSetting(SCALE_X);
    }

    public float getScaleY() {
        return (float) getDoubleSetting(SCALE_Y);
    }

    public float getScaleZ() {
        return (float) getDoubleSetting(SCALE_Z);
    }

    /**
     * Like the other sub-flags, it does not check isEnabled() or the changer flag.
     */
    public boolean isChangeSwingEnabled() {
        return getBooleanSetting(CHANGE_SWING);
    }

}
