/*
 * Replaces the drawing of a dropped item entity when the "Drop settings" feature and its 2D option
 * are on; otherwise the original render runs. It draws one to five copies depending on stack
 * count. Models with depth are scattered in 3D, and flat ones are lined up front to back along Z,
 * all under a per-item scale. Reseeding the shared random source from the stack keeps each stack's
 * arrangement the same on every frame.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.DropSettingsFeature;
import mimeria.mod.features.Feature;

import net.minecraft.class_1087;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_5819;
import net.minecraft.class_7833;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_916;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_916.class)
public abstract class ItemEntityRenderer2DMixin extends class_897<class_1542> {
    
    @Shadow @Final private class_918 field_4726;
    /**
     * Shared by every item entity this renderer draws; reseeding it on each render keeps one
     * entity's draws from shifting another's.
     */
    @Shadow @Final private class_5819 field_4725;

    protected ItemEntityRenderer2DMixin(class_5617.class_5618 ctx) {
        super(ctx);
    }

    @Inject(method = "render*", at = @At("HEAD"), cancellable = true)
    public void render(class_1542 itemEntity, float yaw, float tickDelta, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light, CallbackInfo ci) {
        Feature feature = FeatureManager.getInstance().getFeature("Drop settings");
        if (feature instanceof DropSettingsFeature && ((DropSettingsFeature) feature).isEnabled() && ((DropSettingsFeature) feature).is2DEnabled()) {
            matrixStack.method_22903();
            class_1799 itemStack = itemEntity.method_6983();
            // An empty stack gets the fixed seed 187; otherwise the seed comes from the item and a
            // second stack value, so equal stacks jitter alike.
            long seed = itemStack.method_7960() ? 187 : class_1792.method_7880(itemStack.method_7909()) + itemStack.method_7919();
            field_4725.method_43052(seed);
            class_1087 bakedModel = this.field_4726.method_4019(itemStack, itemEntity.method_37908(), null, itemEntity.method_5628());

            // Picks the layout below; ItemRenderer2DMixin checks the same flag before flattening a
            // model.
            boolean hasDepth = bakedModel.method_4712();
            // The entity render dispatcher reads this field for the shadow after this render
            // returns.
            field_4673 = 0.15f;

            // Advances with the entity's age plus tickDelta, so the motion stays smooth between
            // ticks, and field_7203 offsets it per entity.
            float bob = class_3532.method_15374(((float)itemEntity.method_6985() + tickDelta) / 10.0f + itemEntity.field_7203) * 0.1f + 0.1f;
            float groundScaleY = bakedModel.method_4709().method_3503(class_811.field_4318).field_4285.y();
            matrixStack.method_46416(0.0f, bob + 0.25f * groundScaleY, 0.0f);

            matrixStack.method_22907(this.field_4676.method_24197());
            matrixStack.method_22907(class_7833.field_40716.rotationDegrees(180.0f));

            class_2960 itemIdentifier = class_7923.field_41178.method_10221(itemStack.method_7909());
            String itemId = itemIdentifier.method_12832();
            // Keyed by a string taken from the item's registry identifier and applied before every
            // later translation, so the offsets and jitter scale with it.
            float scale = ((DropSettingsFeature) feature).getItemScale(itemId);
            matrixStack.method_22905(scale, scale, scale);
            float scaleX = bakedModel.method_4709().field_4303.field_4285.x();
            float scaleY = bakedModel.method_4709().field_4303.field_4285.y();
            float scaleZ = bakedModel.method_4709().field_4303.field_4285.z();
            int renderedAmount = mimeria$getRenderedAmount(itemStack);
            // Flat models are spread along Z from behind the origin. For example, 3 copies start at
            // -0.09375 * 2 * 0.5 = -0.09375 times scaleZ, and each copy then moves forward by 0.0425
            // times scaleZ.
            if (!hasDepth) {
                float offsetX = -0.0f * (float)(renderedAmount - 1) * 0.5f * scaleX;
                float offsetY = -0.0f * (float)(renderedAmount - 1) * 0.5f * scaleY;
                float offsetZ = -0.09375f * (float)(renderedAmount - 1) * 0.5f * scaleZ;
                matrixStack.method_46416(offsetX, offsetY, offsetZ);
            }
            for (int index = 0; index < renderedAmount; ++index) {
                matrixStack.method_22903();
                if (index > 0) {
                    if (hasDepth) {
                        // Index 0 is never jittered; later copies move up to 0.15 per axis, e.g. a
                        // draw of 0.75 gives (0.75*2-1)*0.15 = 0.075.
                        float jitterX = (field_4725.method_43057() * 2.0f - 1.0f) * 0.15f;
                        float jitterY = (field_4725.method_43057() * 2.0f - 1.0f) * 0.15f;
                        float jitterZ = (field_4725.method_43057() * 2.0f - 1.0f) * 0.15f;
                        matrixStack.method_46416(jitterX, jitterY, jitterZ);
                    } else {
                        // Flat copies get half that range and no Z jitter, which keeps their
                        // front-to-back order.
                        float jitterX = (field_4725.method_43057() * 2.0f - 1.0f) * 0.15f * 0.5f;
                        float jitterY = (field_4725.method_43057() * 2.0f - 1.0f) * 0.15f * 0.5f;
                        matrixStack.method_46416(jitterX, jitterY, 0.0f);
                    }
                }
                // Drawing in ground mode is what lets ItemRenderer2DMixin, which records the mode,
                // flatten flat models.
                this.field_4726.method_23179(itemStack, class_811.field_4318, false, matrixStack, vertexConsumerProvider, light, class_4608.field_21444, bakedModel);
                matrixStack.method_22909();
                if (hasDepth) continue;
                // This step accumulates outside the per-copy frame: with 3 copies and scaleZ 1,
                // the copies sit at -0.09375, -0.05125 and -0.00875.
                matrixStack.method_46416(0.0f * scaleX, 0.0f * scaleY, 0.0425f * scaleZ);
            }
            matrixStack.method_22909();
            // super is still called so the parent renderer can draw the name label.
            super.method_3936(itemEntity, yaw, tickDelta, matrixStack, vertexConsumerProvider, light);
            // Cancelling stops the original body from drawing the item a second time.
            ci.cancel();
            return;
        }
    }

    @Unique
    private static int mimeria$getRenderedAmount(class_1799 stack) {
        // A count of 64 gives 5 copies, 40 gives 4, 20 gives 3, 2 to 16 give 2, and 1 or less
        // gives 1.
        if (stack.method_7947() > 48) return 5;
        if (stack.method_7947() > 32) return 4;
        if (stack.method_7947() > 16) return 3;
        return stack.method_7947() > 1 ? 2 : 1;
    }
}
