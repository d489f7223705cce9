/*
 * On the client with SwingFix enabled, rescales the attack cooldown progress the original method
 * returns, using the raw value from the shadowed method_7279, and caps the result at 1.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.SwingFixFeature;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {
    
    @Shadow
    public abstract float method_7279();
    
    @Inject(
        method = "getAttackCooldownProgress",
        at = @At("RETURN"),
        cancellable = true
    )
    private void mimeria$swingFixVisualCooldown(float baseTime, CallbackInfoReturnable<Float> cir) {
        Feature f = FeatureManager.getInstance().getFeature("SwingFix");
        // Client-side only visual compensation
        if (FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT) return;
        if (!(f instanceof SwingFixFeature sff) || !sff.isEnabled()) return;
        
        float actual = cir.getReturnValueF();
        float raw = method_7279();
        // Scale the reported progress relative to the raw cooldown period
        float scale;
        // At 1 or above the scale is raw / 5, so raw 10 doubles progress 0.3 to 0.6. Below 1 it is
        // 0.2 / raw, with raw floored at 0.001 to avoid dividing by zero, so raw 0.5 gives 0.4.
        if (raw >= 1.0f) {
            scale = raw / 5.0f;
        } else {
            scale = 0.2f / Math.max(0.001f, raw);
        }

        float compensated = Math.min(1.0f, actual * scale);
        cir.setReturnValue(compensated);
    }
}
