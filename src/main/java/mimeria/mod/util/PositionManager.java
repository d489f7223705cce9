/*
 * Tracks whether HUD edit mode is on and which element is being dragged, and turns mouse movement
 * into stored element positions. A caller starts a drag with the mouse point and the element's
 * current origin. Each updateDrag adds the mouse movement since that start to the origin, clamps
 * the result to the screen using the size HudDragBounds recorded, and writes it into the matching
 * feature. Turning edit mode off ends any drag and saves the config. All of this state lives in
 * one lazily created instance.
 */
package mimeria.mod.util;

import mimeria.mod.ConfigManager;
import mimeria.mod.FeatureManager;
import mimeria.mod.features.CpsFeature;
import mimeria.mod.features.Feature;
import mimeria.mod.features.FpsFeature;
import mimeria.mod.features.ScoreboardFeature;

import net.minecraft.class_310;

/**
 * Manages HUD element position editing mode
 */
public class PositionManager {
    /**
     * Shared instance, created by the first getInstance call; the constructor also assigns it.
     */
    private static PositionManager instance;
    
    private boolean positionMode = false;
    private String draggingFeature = null; // Which feature is being dragged
    /**
     * Mouse point and element origin captured by startDragging. Every updateDrag measures from
     * these rather than from the previous update, so movements don't compound.
     */
    private int dragStartX = 0;
    private int dragStartY = 0;
    private int featureStartX = 0;
    private int featureStartY = 0;
    
    private PositionManager() {
        instance = this;
    }
    
    public static PositionManager getInstance() {
        if (instance == null) {
            instance = new PositionManager();
        }
        return instance;
    }
    
    public boolean isPositionMode() {
        return positionMode;
    }
    
    /**
     * Turning the mode on only sets the flag. Turning it off clears any drag and saves the config,
     * even if the mode was already off.
     */
    public void setPositionMode(boolean enabled) {
        this.positionMode = enabled;
        if (!enabled) {
            // Save when exiting position mode
            this.draggingFeature = null;
            ConfigManager.saveConfig();
        }
    }
    
    public String getDraggingFeature() {
        return draggingFeature;
    }
    
    /**
     * Must come before updateDrag, which does nothing while no feature name is set; featureX and
     * featureY should be the element's current on-screen origin.
     */
    public void startDragging(String featureName, int mouseX, int mouseY, int featureX, int featureY) {
        this.draggingFeature = featureName;
        this.dragStartX = mouseX;
        this.dragStartY = mouseY;
        this.featureStartX = featureX;
        this.featureStartY = featureY;
    }
    
    public void updateDrag(int mouseX, int mouseY) {
        if (draggingFeature == null) return;

        // Example: a drag starts at mouse (100, 50) with the element at (10, 20). With the mouse
        // now at (130, 45), the delta is (30, -5) and the new origin is (40, 15) before clamping.
        int deltaX = mouseX - dragStartX;
        int deltaY = mouseY - dragStartY;

        int newX = featureStartX + deltaX;
        int newY = featureStartY + deltaY;

        // The size is the last recorded bounds or the 120x24 default, and it limits how far right
        // and down the element may go.
        int[] size = getFeatureSize(draggingFeature);
        int[] clamped = clampToScreen(newX, newY, size[0], size[1]);
        newX = clamped[0];
        newY = clamped[1];

        // Update the feature position
        if ("FPS".equals(draggingFeature) || "CPS".equals(draggingFeature)) {
            // FPS and CPS are written through typed setters; if the registered feature is not of
            // that type, nothing is stored.
            if ("FPS".equals(draggingFeature)) {
                Feature feature = FeatureManager.getInstance().getFeature("FPS");
                if (feature instanceof FpsFeature fpsFeature) {
                    fpsFeature.setPositionX(newX);
                    fpsFeature.setPositionY(newY);
                }
            } else {
                Feature feature = FeatureManager.getInstance().getFeature("CPS");
                if (feature instanceof CpsFeature cpsFeature) {
                    cpsFeature.setPositionX(newX);
                    cpsFeature.setPositionY(newY);
                }
            }
            return;
        }

        // The stored scoreboard position is relative to the vanilla anchor, so translate the on-screen position back
        if ("Scoreboard".equals(draggingFeature)) {
            Feature feature = FeatureManager.getInstance().getFeature("Scoreboard");
            if (feature instanceof ScoreboardFeature scoreboardFeature) {
                int actualX = ScoreboardTracker.getScoreboardX();
                int actualWidth = ScoreboardTracker.getScoreboardWidth();
                int trackedWidth = ScoreboardTracker.getTrackedWidth();
                int actualMinY = ScoreboardTracker.getMinY();
                int trackedTopY = ScoreboardTracker.getTopY();

                // A board counts as tracked once a fill has given it a positive width and a
                // minimum Y; otherwise the clamped position is stored unchanged.
                boolean hasTracked = actualWidth > 0 && actualMinY != Integer.MAX_VALUE;
                if (hasTracked) {
                    class_310 client = class_310.method_1551();
                    int screenWidth = client != null && client.method_22683() != null ? client.method_22683().method_4486() : 0;

                    int vanillaX1 = screenWidth - Math.max(1, Math.max(trackedWidth, actualWidth));
                    // A positive topY is the vertical base; otherwise the tracked minimum Y is
                    // used.
                    int topYBase = trackedTopY > 0 ? trackedTopY : actualMinY;

                    // Adds the gap between the vanilla anchor and where the board is drawn now.
                    // Example: on a screen 400 wide with widths of 80, vanillaX1 = 320; a board
                    // drawn at 300 and dragged to 290 stores 290 + (320 - 300) = 310.
                    // ScoreboardTracker.getOffset derives vanillaX1 and topYBase in the same way.
                    int storedX = newX + (vanillaX1 - actualX);
                    int storedY = newY + (topYBase - actualMinY);

                    scoreboardFeature.setPositionX(storedX);
                    scoreboardFeature.setPositionY(storedY);
                } else {
                    scoreboardFeature.setPositionX(newX);
                    scoreboardFeature.setPositionY(newY);
                }
            }
            return;
        }

        if ("NoAnnounce".equals(draggingFeature)) {
            Feature feature = FeatureManager.getInstance().getFeature("NoAnnounce");
            if (feature != null) {
                // NoAnnounce stores X as its horizontal centre, which is the left edge plus half
                // the width (width at least 1). Example: left edge 50 and width 100 store 100.
                feature.setIntSetting("PositionX", newX + Math.max(1, size[0]) / 2);
                feature.setIntSetting("PositionY", newY);
            }
            return;
        }

        // Any other name, such as Keystrokes, stores the clamped left and top edges directly in
        // its int settings.
        Feature feature = FeatureManager.getInstance().getFeature(draggingFeature);
        if (feature != null) {
            feature.setIntSetting("PositionX", newX);
            feature.setIntSetting("PositionY", newY);
        }
    }

    /**
     * Returns {width, height}.
     */
    private int[] getFeatureSize(String featureName) {
        HudDragBounds.Bounds bounds = HudDragBounds.getBounds(featureName);
        if (bounds != null) {
            return new int[] { bounds.width, bounds.height };
        }
        // Default size when no bounds have been recorded
        return new int[] { 120, 24 };
    }

    /**
     * Keeps the element fully on screen, with width and height treated as at least 1; an element
     * larger than the screen is pinned to 0. Example: screen 320 wide, width 120, x 250 gives maxX
     * 200, so x becomes 200. Without a client or window, the input is returned unchanged.
     */
    private int[] clampToScreen(int x, int y, int width, int height) {
        class_310 client = class_310.method_1551();
        if (client == null || client.method_22683() == null) {
            return new int[] { x, y };
        }
        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();
        int maxX = Math.max(0, screenW - Math.max(1, width));
        int maxY = Math.max(0, screenH - Math.max(1, height));
        int clampedX = Math.max(0, Math.min(maxX, x));
        int clampedY = Math.max(0, Math.min(maxY, y));
        return new int[] { clampedX, clampedY };
    }
    
    /**
     * Ends the drag without saving; positions are saved only when position mode is turned off.
     */
    public void stopDragging() {
        this.draggingFeature = null;
    }
    
    public boolean isDragging() {
        return draggingFeature != null;
    }
    
    /**
     * Only true while position mode is on, and names must match exactly, including case.
     */
    public boolean isFeatureDraggable(String featureName) {
        // CPS, FPS, Keystrokes, Scoreboard, and NoAnnounce are draggable
        return positionMode && ("CPS".equals(featureName) || "FPS".equals(featureName)
            || "Keystrokes".equals(featureName) || "Scoreboard".equals(featureName)
            || "NoAnnounce".equals(featureName));
    }
}
