package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;

import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_765.class)
public abstract class LightmapTextureManagerFullBrightMixin {

    /**
     * Every texel of the lightmap is written by this one call, so white lights every block and sky
     * light level fully. The lightmap is rebuilt each tick, so switching off brings back the
     * player's own gamma on the next one; the option itself is never touched.
     */
    @ModifyArg(method = "update(F)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/texture/NativeImage;setColor(III)V"), index = 2, require = 0)
    private int mimeria$fullBright(int color) {
        // Off or missing, the colour vanilla worked out passes through unchanged.
        Feature feature = FeatureManager.getInstance().getFeature("FullBright");
        // 0xFFFFFFFF has every channel at its maximum, so it is opaque white whatever the channel
        // order.
        return feature != null && feature.isEnabled() ? 0xFFFFFFFF : color;
    }
}
