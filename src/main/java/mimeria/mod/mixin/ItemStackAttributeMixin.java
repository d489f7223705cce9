/*
 * On the client only, adds an attack-speed modifier to one item type in slot field_6173 while
 * SwingFix is enabled, using the feature's configured bonus. The attribute key and the modifier
 * are built through reflection, so either of two modifier constructor shapes works. If any lookup
 * fails, the helpers return null and nothing is added. With require = 0, a missing target method
 * makes the mixin skip this injection rather than fail to load.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.SwingFixFeature;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1799.class)
public class ItemStackAttributeMixin {
    
    /**
     * A fixed identifier gives every modifier built here the same identity; the older constructor
     * path turns its string into a name-based UUID for the same reason.
     */
    @Unique
    private static final class_2960 ATTACK_SPEED_MODIFIER_ID = class_2960.method_60655("mimeria", "fast_netherite_sword_speed");
    
    @Inject(method = "applyAttributeModifiers(Lnet/minecraft/entity/EquipmentSlot;Ljava/util/function/BiConsumer;)V",
            at = @At("TAIL"), require = 0)
    private void mimeria$modifyAttributes(class_1304 slot, BiConsumer<Object, Object> attributeModifierConsumer, CallbackInfo ci) {
        // Client-side only - applyAttributeModifiers is also called on the server side
        if (FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT) return;
        
        // The cast through Object is needed because the mixin class is not declared as a subtype
        // of the target.
        class_1799 self = (class_1799) (Object) this;
        if (slot != class_1304.field_6173) {
            return;
        }
        if (!self.method_31574(class_1802.field_22022)) {
            return;
        }
        
        Feature f = FeatureManager.getInstance().getFeature("SwingFix");
        if (!(f instanceof SwingFixFeature sff) || !sff.isEnabled()) return;
        
        // Added as-is, since the operation is additive: a bonus of 0.5 raises the attack speed
        // value by 0.5.
        double bonus = sff.getAttackSpeedBonus();
        
        // Resolve attribute key and create a version-compatible modifier
        Object attackSpeedKey = mimeria$getAttackSpeedAttributeKey();
        Object modifier = mimeria$createAttackSpeedModifier(bonus);
        
        if (attackSpeedKey != null && modifier != null) {
            // Let MC apply the modifier normally; for main hand this will add our bonus
            attributeModifierConsumer.accept(attackSpeedKey, modifier);
        }
    }
    
    @Unique
    private static Object mimeria$getAttackSpeedAttributeKey() {
        try {
            Field f = class_5134.class.getField("field_23723");
            // The field is static, so null is passed as the instance; any reflective failure
            // yields null.
            return f.get(null);
        } catch (Throwable ignored) {
            return null;
        }
    }
    
    @Unique
    private static Object mimeria$createAttackSpeedModifier(double bonus) {
        try {
            // Resolve EntityAttributeModifier$Operation enum class
            Class<?> opClass;
            opClass = Class.forName("net.minecraft.class_1322$class_1323");
            // Find the enum's ADD_VALUE constant
            Object addOp;
            try {
                // Enum.valueOf throws IllegalArgumentException for an unknown name, which triggers
                // the fallback; if that name is also missing, the outer catch returns null.
                addOp = Enum.valueOf((Class<Enum>) opClass, "ADD_VALUE");
            } catch (IllegalArgumentException e) {
                // Older mappings may use "ADDITION"
                addOp = Enum.valueOf((Class<Enum>) opClass, "ADDITION");
            }
            // Try newer constructor: (Identifier, double, Operation)
            try {
                Constructor<class_1322> ctor =
                        class_1322.class.getConstructor(class_2960.class, double.class, opClass);
                // getConstructor throws NoSuchMethodException when this shape is absent, which
                // sends control to the older constructor.
                return ctor.newInstance(ATTACK_SPEED_MODIFIER_ID, bonus, addOp);
            } catch (NoSuchMethodException ignored) {
                // Older constructor: (UUID, String, double, Operation)
                Constructor<class_1322> ctor =
                        class_1322.class.getConstructor(UUID.class, String.class, double.class, opClass);
                // nameUUIDFromBytes is deterministic, so the same identifier string always yields
                // the same UUID.
                UUID uuid = UUID.nameUUIDFromBytes(ATTACK_SPEED_MODIFIER_ID.toString().getBytes(StandardCharsets.UTF_8));
                return ctor.newInstance(uuid, ATTACK_SPEED_MODIFIER_ID.toString(), bonus, addOp);
            }
        } catch (Throwable ignored) {
            return null;
        }
    }
}
