/*
 * Overrides the hand swing duration. An enabled SwingSpeed feature decides it in any environment.
 * Its value is scaled when SwingFix is also active on the client and used directly otherwise. With
 * SwingFix alone the fixed duration 6 is returned, and with neither feature the original method
 * runs.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.SwingFixFeature;
import mimeria.mod.features.SwingSpeedFeature;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class LivingEntityMixin {
    
    private static final int HAND_SWING_DURATION = 6;
    private static final double DEFAULT_SWING_SPEED = 5.0;
    
    @Inject(method = "getHandSwingDuration", at = @At("HEAD"), cancellable = true)
    private void onHandSwingDuration(CallbackInfoReturnable<Integer> cir) {
        FeatureManager fm = FeatureManager.getInstance();
        Feature swingFix = fm.getFeature("SwingFix");
        Feature swingSpeed = fm.getFeature("SwingSpeed");
        
        // True only on the client, so on a server SwingFix never changes the duration.
        boolean swingFixEnabled = FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT && swingFix instanceof SwingFixFeature sff && sff.isEnabled();
        
        // If SwingSpeed is enabled, it controls the swing duration
        if (swingSpeed instanceof SwingSpeedFeature && swingSpeed.isEnabled()) {
            double customSpeed = ((SwingSpeedFeature) swingSpeed).getSwingSpeed();
            
            int newDuration;
            if (swingFixEnabled) {
                // Scale base animation speed so 5.0 keeps current values, and round scaled result
                double scaled = HAND_SWING_DURATION * (customSpeed / DEFAULT_SWING_SPEED);
                // Computes 6 * (speed / 5), rounded: 7.5 gives 9, 2.5 gives 3, and 0.2 gives 0.24,
                // which rounds to 0 and is raised to 1.
                newDuration = (int) Math.max(1, Math.round(scaled));
            } else {
                // Treat the configured speed as the actual swing duration
                newDuration = (int) Math.max(1, customSpeed);
            }
            // Without SwingFix the cast truncates, so 3.7 gives 3 and anything below 1 gives 1.
            cir.setReturnValue(newDuration);
            return;
        }
        
        // If only SwingFix is enabled, use default duration
        if (swingFixEnabled) {
            cir.setReturnValue(HAND_SWING_DURATION);
        }
    }
}
