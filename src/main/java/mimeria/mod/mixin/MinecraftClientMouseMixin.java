/*
 * Lets the user drag HUD elements while the position-mode screen is open. At the end of each tick,
 * the left button state from GLFW is compared with the previous tick's. A fresh press over one of
 * five named elements starts a drag from the cursor and the element's current origin, and a
 * release stops it. While a drag is active, the render hook also passes the cursor to the position
 * manager every frame, so the element follows the mouse between ticks.
 */
package mimeria.mod.mixin;

import mimeria.mod.gui.PositionModeScreen;
import mimeria.mod.util.HudDragBounds;
import mimeria.mod.util.PositionManager;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MinecraftClientMouseMixin {
    
    /**
     * Static, so it is shared by every instance. It is reset whenever position mode or the screen
     * does not apply, so a button already held when the screen opens counts as a fresh press on
     * the next tick.
     */
    private static boolean wasLeftMousePressed = false;
    
    @Inject(method = "render", at = @At("HEAD"))
    private void updateDragEachFrame(boolean tick, CallbackInfo ci) {
        class_310 client = (class_310) (Object) this;
        PositionManager positionManager = PositionManager.getInstance();
        
        if (!positionManager.isPositionMode() || !positionManager.isDragging()) return;
        if (!(client.field_1755 instanceof PositionModeScreen)) return;

        long window = client.method_22683().method_4490();
        // GLFW reports 1 (GLFW_PRESS) while the button is down.
        boolean leftMousePressed = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == 1;

        if (leftMousePressed) {
            // Window pixel coordinates are converted to GUI units by the ratio of two window
            // sizes; with a ratio of 960 to 1920, a cursor at 800 maps to 400.
            int mouseX = (int) Math.round(
                    client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480());
            int mouseY = (int) Math.round(
                    client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507());
            positionManager.updateDrag(mouseX, mouseY);
        }
    }
    
    @Inject(method = "tick", at = @At("TAIL"))
    private void handleMouseInput(CallbackInfo ci) {
        class_310 client = (class_310) (Object) this;
        PositionManager positionManager = PositionManager.getInstance();
        
        // Only handle mouse input when in position mode
        if (!positionManager.isPositionMode() || client.field_1755 == null) {
            wasLeftMousePressed = false;
            return;
        }
        
        // Ensure we're in PositionModeScreen for mouse input
        if (!(client.field_1755 instanceof PositionModeScreen)) {
            wasLeftMousePressed = false;
            return;
        }
        
        // Convert mouse coordinates to scaled GUI coordinates
        long window = client.method_22683().method_4490();
        int mouseX = (int) Math.round(client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480());
        int mouseY = (int) Math.round(client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507());
        
        // Get left mouse button state using GLFW
        boolean leftMousePressed = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == 1;
        
        // A drag starts only on the press edge and never while one is already running.
        if (leftMousePressed && !wasLeftMousePressed && !positionManager.isDragging()) {
            // Start dragging when left mouse button is first pressed
            String featureName = getFeatureAtPosition(client, mouseX, mouseY);
            if (featureName != null && positionManager.isFeatureDraggable(featureName)) {
                HudDragBounds.Bounds featureBounds = HudDragBounds.getBounds(featureName);
                // An element without recorded bounds has no origin to drag from, so it is skipped.
                if (featureBounds != null) {
                    positionManager.startDragging(featureName, mouseX, mouseY, featureBounds.x, featureBounds.y);
                }
            }
        } else if (!leftMousePressed && positionManager.isDragging()) {
            // Stop dragging when left mouse button is released
            positionManager.stopDragging();
        }
        
        wasLeftMousePressed = leftMousePressed;
    }
    
    private String getFeatureAtPosition(class_310 client, int mouseX, int mouseY) {
        // List of features to check
        String[] features = {"FPS", "CPS", "Keystrokes", "Scoreboard", "NoAnnounce"};
        
        // Checked in this order, so where bounds overlap the earlier name wins; null means no
        // element is under the cursor.
        for (String featureName : features) {
            HudDragBounds.Bounds bounds = HudDragBounds.getBounds(featureName);
            if (bounds != null && bounds.contains(mouseX, mouseY)) {
                return featureName;
            }
        }
        
        return null;
    }
}
