package mimeria.mod.mixin;

import mimeria.mod.util.PositionManager;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MinecraftClientPositionMixin {
    
    /**
     * Runs at the start of input handling on every client tick; the body currently only fetches
     * the client and the position manager.
     */
    @Inject(method = "handleInputEvents", at = @At("HEAD"))
    private void handleEscapeKey(CallbackInfo ci) {
        class_310 client = (class_310) (Object) this;
        PositionManager positionManager = PositionManager.getInstance();
    }
}
