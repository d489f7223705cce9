/*
 * Cancels the elytra layer's render at its head for players while the HiddenElytra feature is
 * enabled. The feature is looked up by name on each call, so a toggle is seen on the next render.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_979;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_979.class)
public abstract class ElytraFeatureRendererMixin {

    /**
     * With require = 0, a descriptor that matches nothing does not stop the game from loading, and
     * the elytra then always renders.
     */
    @Inject(method = "render(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;ILnet/minecraft/entity/LivingEntity;FFFFFF)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void mimeria$hideElytra(class_4587 matrices, class_4597 vertexConsumers, int light, class_1309 entity,
            float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw,
            float headPitch, CallbackInfo ci) {
        // Can be null: the tests show that unknown names give null.
        Feature feature = FeatureManager.getInstance().getFeature("HiddenElytra");
        // Players only: armor stands and mobs wearing an elytra still show it.
        if (entity instanceof class_1657 && feature != null && feature.isEnabled()) {
            ci.cancel();
        }
    }
}
