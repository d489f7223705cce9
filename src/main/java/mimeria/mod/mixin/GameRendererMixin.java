/*
 * Hooks class_757's per-frame render and its floating-item render. At the start of each frame it
 * forces the world's time of day when TimeChanger has day or night mode on. It then opens a
 * SwingFixRenderContext scope that the RETURN hook closes, so code called in between runs inside
 * that scope. The floating item held in field_4006 is either hidden by cancelling the method or
 * has its scale multiplied, in both cases only when it matches class_1802.field_8288 and the
 * TotemDisplay feature asks for it.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.TotemDisplayFeature;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class GameRendererMixin {

    /**
     * The stack the floating-item render shows. It is only read here, to decide whether the hide
     * and scale hooks apply.
     */
    @Shadow
    private class_1799 field_4006;

    @Inject(method = "render(Lnet/minecraft/client/render/RenderTickCounter;Z)V", at = @At("HEAD"), require = 0)
    private void mimeria$swingFixEnterFrame(class_9779 tickCounter, boolean tick,
            CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1687 != null) {
            Feature f = FeatureManager.getInstance().getFeature("TimeChanger");
            if (f instanceof mimeria.mod.features.TimeChangerFeature timeChanger) {
                // Forcing needs the feature on plus at least one of its day or night modes; with
                // neither set, the world keeps its own time. It runs before the frame renders, so
                // that frame uses the forced value.
                boolean changingEnabled = timeChanger.isEnabled()
                        && (timeChanger.isDayEnabled() || timeChanger.isNightEnabled());
                if (changingEnabled) {
                    client.field_1687.method_8435(timeChanger.getForcedTimeOfDay());
                }
            }
        }
        // This enter pairs with the exitRender in the RETURN hook below; removing either one
        // unbalances the context.
        mimeria.mod.util.SwingFixRenderContext.enterRender();
    }

    @Inject(method = "render(Lnet/minecraft/client/render/RenderTickCounter;Z)V", at = @At("RETURN"), require = 0)
    private void mimeria$swingFixExitFrame(class_9779 tickCounter, boolean tick,
            CallbackInfo ci) {
        mimeria.mod.util.SwingFixRenderContext.exitRender();
    }

    @Inject(method = "renderFloatingItem(Lnet/minecraft/client/gui/DrawContext;F)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void mimeria$hideTotemFloatingItem(class_332 context, float tickDelta, CallbackInfo ci) {
        TotemDisplayFeature totemDisplay = mimeria$getTotemDisplayFeature();
        // Hiding cancels the whole method, so a hidden item never reaches the scale redirect.
        if (totemDisplay != null && totemDisplay.isTotemHidden() && mimeria$isTotemFloatingItem()) {
            ci.cancel();
        }
    }

    @Redirect(method = "renderFloatingItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/util/math/MatrixStack;scale(FFF)V"), require = 0)
    private void mimeria$scaleTotemFloatingItem(class_4587 matrices, float x, float y, float z) {
        TotemDisplayFeature totemDisplay = mimeria$getTotemDisplayFeature();
        // Only x and y are multiplied and z passes through. With a scale factor of 0.5, the call
        // scale(2, 2, 2) becomes scale(1, 1, 2).
        if (totemDisplay != null && totemDisplay.isEnabled() && mimeria$isTotemFloatingItem()) {
            float scale = totemDisplay.getScaleFactor();
            matrices.method_22905(x * scale, y * scale, z);
            return;
        }
        // Every other item, or a disabled feature, keeps the original arguments.
        matrices.method_22905(x, y, z);
    }

    private TotemDisplayFeature mimeria$getTotemDisplayFeature() {
        Feature feature = FeatureManager.getInstance().getFeature("TotemDisplay");
        return feature instanceof TotemDisplayFeature totemDisplay ? totemDisplay : null;
    }

    private boolean mimeria$isTotemFloatingItem() {
        // Null and empty stacks fail the first two tests before the item comparison runs.
        return field_4006 != null && !field_4006.method_7960() && field_4006.method_31574(class_1802.field_8288);
    }
}
