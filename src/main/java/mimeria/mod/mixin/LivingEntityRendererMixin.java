package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin<T extends class_1309> {
    
    /**
     * Forces the nameplate on for the local player only, and only outside first-person view.
     */
    @Inject(method = "hasLabel", at = @At("HEAD"), cancellable = true)
    private void forceLabelInF5(T livingEntity, CallbackInfoReturnable<Boolean> cir) {
        // Only apply to players
        if (!((Object) livingEntity instanceof class_1657)) {
            return;
        }
        
        // Check if this is the local player
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return;
        }
        
        // Check if this is the local player using UUID comparison
        if (!livingEntity.method_5667().equals(client.field_1724.method_5667())) {
            return;
        }
        
        // Check if we're in F5 mode
        if (client.field_1690.method_31044().method_31034()) {
            return;
        }
        
        // Check if the feature is enabled
        if (FeatureManager.getInstance().isNameInF5()) {
            cir.setReturnValue(true);
        }
    }
}
