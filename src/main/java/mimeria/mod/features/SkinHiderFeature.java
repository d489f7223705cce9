/*
 * Keeps the chosen client-side skin id and pushes it to CustomSkins whenever the id or the enabled
 * state changes. The override is applied only while the feature is enabled and the id is not
 * "default"; otherwise it is cleared. Either way, client resources are reloaded afterwards.
 */
package mimeria.mod.features;

import mimeria.mod.util.CustomSkins;

/**
 * Skin Changer feature - use a custom skin client-side only.
 * The selected skin id is applied while the feature is enabled; "default" clears the override.
 */
public class SkinHiderFeature extends Feature {

    public static final String DEFAULT_SKIN_ID = "default";
    private static final String SELECTED_SKIN_KEY = "selectedSkinId";

    public SkinHiderFeature() {
        super("SkinHider", "Skin Changer: use a custom skin client-side only");
        setStringSetting(SELECTED_SKIN_KEY, DEFAULT_SKIN_ID);
    }

    public String getSelectedSkinId() {
        String id = getStringSetting(SELECTED_SKIN_KEY);
        // Null or empty stored text reads as "default", so callers never get an empty id.
        return (id == null || id.isEmpty()) ? DEFAULT_SKIN_ID : id;
    }

    public void setSelectedSkinId(String skinId) {
        // Null or empty input is stored as "default", and the result is applied at once, so even a
        // change made while disabled runs a clear and a reload.
        setStringSetting(SELECTED_SKIN_KEY, (skinId == null || skinId.isEmpty()) ? DEFAULT_SKIN_ID : skinId);
        applySkinOverride();
    }

    public void applySkinOverride() {
        if (!isEnabled() || DEFAULT_SKIN_ID.equals(getSelectedSkinId())) {
            CustomSkins.clearOverride();
            CustomSkins.reloadClientResources();
        } else {
            CustomSkins.applyOverride(getSelectedSkinId());
            CustomSkins.reloadClientResources();
        }
    }

    @Override
    protected void onEnable() {
        applySkinOverride();
    }

    @Override
    protected void onDisable() {
        CustomSkins.clearOverride();
        CustomSkins.reloadClientResources();
    }
}
