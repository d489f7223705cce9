/*
 * Feeds the click counter from the attack and item-use entry points. At the end of each client
 * tick, it forces the loaded world's time of day while TimeChanger has its day or night option on.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.TimeChangerFeature;
import mimeria.mod.util.ClickCounter;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public class MinecraftClientMixin {

    @Inject(at = @At("HEAD"), method = "doAttack")
    private void onAttack(CallbackInfoReturnable<Boolean> cir) {
        ClickCounter.registerLeftClick();
    }

    @Inject(at = @At("HEAD"), method = "doItemUse")
    private void onUse(CallbackInfo ci) {
        // Counted only when the counter reports the use key was up on the previous tick, so a held
        // key adds one click rather than one per call.
        if (!ClickCounter.wasUseKeyDownLastTick()) {
            ClickCounter.registerRightClick();
        }
    }
    
    /**
     * Apply persistent Time Changer each client tick so local world visuals respect the toggle.
     */
    @Inject(at = @At("TAIL"), method = "tick")
    private void mimeria$applyClientTimeChanger(CallbackInfo ci) {
        class_310 self = (class_310)(Object)this;
        // No world is loaded, so there is nothing to set.
        if (self.field_1687 == null) return;
        
        Feature f = FeatureManager.getInstance().getFeature("TimeChanger");
        if (!(f instanceof TimeChangerFeature tcf) || !tcf.isEnabled()) return;
        
        boolean shouldForce = tcf.isDayEnabled() || tcf.isNightEnabled();
        if (!shouldForce) return;
        
        // Set after every tick, so the forced value is reapplied each tick.
        self.field_1687.method_8435(tcf.getForcedTimeOfDay());
    }
}
