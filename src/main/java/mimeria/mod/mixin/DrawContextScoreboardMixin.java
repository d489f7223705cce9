package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.ScoreboardFeature;
import mimeria.mod.util.ScoreboardTracker;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_332.class)
public abstract class DrawContextScoreboardMixin {

    /**
     * Vanilla draws the sidebar's background as two fills, title bar and body, inside a lambda whose
     * name the mappings do not give, so they are caught here while InGameHudScoreboardMixin marks the
     * sidebar as being drawn: measured for dragging, and dropped when the background is off.
     */
    @Inject(method = "fill(IIIII)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void mimeria$scoreboardBackground(int x1, int y1, int x2, int y2, int color, CallbackInfo ci) {
        // Every fill in the game passes through here; only the fills made between beginSidebar and
        // endSidebar are touched.
        if (!ScoreboardTracker.isDrawingSidebar()) {
            return;
        }
        // Measured before the cancel, so the drag bounds stay right even while the background is
        // hidden.
        ScoreboardTracker.trackSidebarFill(x1, y1, x2, y2);
        Feature feature = FeatureManager.getInstance().getFeature("Scoreboard");
        if (feature instanceof ScoreboardFeature scoreboard && scoreboard.isNoBackground()) {
            ci.cancel();
        }
    }
}
