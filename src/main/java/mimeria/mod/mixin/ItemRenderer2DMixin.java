/*
 * Swaps in a flattened model for flat items drawn in ground mode while the "Drop settings" 2D
 * option is on. The mode is recorded at the head of renderItem and read when renderBakedItemModel
 * starts, so the swap relies on the latter running after the former within one draw.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.DropSettingsFeature;
import mimeria.mod.features.Feature;
import mimeria.mod.util.SimpleItemModel;

import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_918.class)
public class ItemRenderer2DMixin {
    
    /**
     * There is one per renderer, and it is reset to the incoming model on each swap, so it holds
     * only the latest draw's model.
     */
    @Unique
    private final SimpleItemModel flattenedModel = new SimpleItemModel();
    
    /**
     * Null until the first renderItem call, and it keeps its value after the draw ends.
     */
    @Unique
    private class_811 renderMode;
    
    @Inject(method = "renderItem*", at = @At("HEAD"))
    private void recordRenderMode(class_1799 stack, class_811 renderMode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_1087 model, CallbackInfo ci) {
        this.renderMode = renderMode;
    }
    
    /**
     * Index 1 with argsOnly targets the first parameter, so the returned model is the one the
     * method goes on to draw.
     */
    @ModifyVariable(method = "renderBakedItemModel", at = @At("HEAD"), index = 1, argsOnly = true)
    private class_1087 useSimpleItemModel(class_1087 model, class_1087 original, class_1799 stack, int light, int overlay, class_4587 matrices, class_4588 vertices) {
        // Only apply 2D rendering to items drawn in the ground transformation mode (dropped items)
        Feature feature = FeatureManager.getInstance().getFeature("Drop settings");
        if (feature instanceof DropSettingsFeature f && f.isEnabled() && f.is2DEnabled() && !stack.method_7960() && !model.method_4712() &&
            renderMode == class_811.field_4318) {
            flattenedModel.setItem(model);
            return flattenedModel;
        }
        
        return model;
    }
}
