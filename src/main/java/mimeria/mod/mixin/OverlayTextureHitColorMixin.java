package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.HitColorFeature;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_4608;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4608.class)
public abstract class OverlayTextureHitColorMixin {

    /**
     * The colour vanilla fills the hurt rows with, in the texture's ABGR order: red at alpha 0xB2.
     */
    @Unique
    private static final int MIMERIA_VANILLA_HURT_COLOR = 0xB20000FF;

    @Shadow
    @Final
    private class_1043 field_21013;

    // What the hurt rows hold now, so the texture is rewritten only when the wanted colour changes.
    @Unique
    private int mimeria$hurtColor = MIMERIA_VANILLA_HURT_COLOR;

    /**
     * A hurt entity is tinted by mixing in the top half of this texture, and every entity draw binds
     * it through here, so refreshing it here recolours every entity and follows the toggle at once.
     */
    @Inject(method = "setupOverlayColor()V", at = @At("HEAD"), require = 0)
    private void mimeria$applyHitColor(CallbackInfo ci) {
        Feature feature = FeatureManager.getInstance().getFeature("HitColor");
        int color = feature instanceof HitColorFeature hitColor && hitColor.isEnabled()
                ? hitColor.getOverlayColor() : MIMERIA_VANILLA_HURT_COLOR;
        // This runs for every entity draw, so the usual case, no change, returns before the
        // texture is touched.
        if (color == mimeria$hurtColor) {
            return;
        }
        // Stored first, so the same colour on later calls returns at the check above.
        mimeria$hurtColor = color;

        class_1011 image = field_21013.method_4525();
        // Rows 0 to 7 are the hurt half; rows 8 to 15 hold the white flash and are left alone.
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 16; x++) {
                image.method_4305(x, y, color);
            }
        }
        // Called once after all 128 pixels (8 rows of 16) have been written, not once per pixel.
        field_21013.method_4524();
    }
}
