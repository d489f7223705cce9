/*
 * Redirects the DyedColorComponent.getColor call inside renderArmor. The real dyed colour is read
 * first, through reflection. When ArmorChanger is enabled and the stack's item is a class_1738,
 * the feature may replace that colour, based on the item's method_7685 value and the source
 * colour.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.ArmorChangerFeature;

import java.lang.reflect.Method;

import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_970.class)
public abstract class ArmorFeatureRendererLeatherColorMixin {

    @Redirect(
        method = "renderArmor(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;Lnet/minecraft/entity/LivingEntity;Lnet/minecraft/entity/EquipmentSlot;ILnet/minecraft/client/render/entity/model/BipedEntityModel;)V",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/component/type/DyedColorComponent;getColor(Lnet/minecraft/item/ItemStack;I)I")
    )
    private int mimeria$overrideLeatherColor(class_1799 stack, int defaultColor) {
        int sourceColor = mimeria$getDyedColor(stack, defaultColor);

        // The cast expects whatever is registered as "ArmorChanger" to be an ArmorChangerFeature.
        // A null result is handled just below.
        ArmorChangerFeature feature = (ArmorChangerFeature) FeatureManager.getInstance().getFeature("ArmorChanger");
        if (feature == null || !feature.isEnabled()) {
            return sourceColor;
        }

        if (stack.method_7909() instanceof class_1738 armorItem) {
            int override = feature.getOverrideColorForSlotAndSource(armorItem.method_7685(), sourceColor);
            // A negative override means none. For example, -1 returns sourceColor unchanged.
            return override >= 0 ? override : sourceColor;
        }

        return sourceColor;
    }

    /**
     * Calls the static class_9282.method_57470 reflectively, with the same arguments the
     * redirected call received, so the vanilla result is kept. A non-Integer result or any
     * Throwable falls back to defaultColor.
     */
    private static int mimeria$getDyedColor(class_1799 stack, int defaultColor) {
        try {
            Class<?> dyedColorComponentClass = Class.forName("net.minecraft.class_9282");
            Method getColor = dyedColorComponentClass.getMethod("method_57470", class_1799.class, int.class);
            Object result = getColor.invoke(null, stack, defaultColor);
            return result instanceof Integer c ? c : defaultColor;
        } catch (Throwable ignored) {
            return defaultColor;
        }
    }
}
