/*
 * Cancels the first-person fire overlay at its head while the NoFire feature is enabled. The
 * feature is looked up by name on each call, so a toggle applies at once. If no feature has that
 * name, the overlay is drawn as vanilla draws it.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;

import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4603.class)
public abstract class InGameOverlayRendererNoFireMixin {

    /**
     * Only the first-person overlay is skipped; the flames drawn on burning entities in the world
     * stay.
     */
    @Inject(method = "renderFireOverlay(Lnet/minecraft/client/MinecraftClient;Lnet/minecraft/client/util/math/MatrixStack;)V", at = @At("HEAD"), cancellable = true, require = 0)
    private static void mimeria$hideFireOverlay(class_310 client, class_4587 matrices, CallbackInfo ci) {
        Feature feature = FeatureManager.getInstance().getFeature("NoFire");
        // The null check covers a NoFire feature that is not registered, so nothing is cancelled.
        if (feature != null && feature.isEnabled()) {
            ci.cancel();
        }
    }
}
