/*
 * Changes what getSkinTextures returns on class_742 instances. In streamer mode, any player whose
 * method_5667 id differs from that of mc.field_1724 gets the result of a reflective default-skin
 * lookup. For the player whose id matches, an enabled SkinHider with a non-"default" selection
 * swaps in the texture identifier from CustomSkins. Both replacements are built through reflection
 * and yield null on any failure, and in that case the vanilla return value stays in place. With
 * require = 0, the mixin still loads if the target method cannot be found.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.SkinHiderFeature;
import mimeria.mod.util.CustomSkins;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_742.class)
public class AbstractClientPlayerEntitySkinMixin {

    @Inject(method = "getSkinTextures()Lnet/minecraft/client/util/SkinTextures;", at = @At("RETURN"), cancellable = true, require = 0)
    private void mimeria$overrideLocalSkinTexture(CallbackInfoReturnable<Object> cir) {
        // Both id comparisons below dereference mc.field_1724, so nothing is changed while the
        // client or that field is null.
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null) {
            return;
        }

        if ((Object) this instanceof class_742 player) {
            // In streamer mode other players are shown with their default skin
            if (FeatureManager.getInstance().isStreamerMode() && !player.method_5667().equals(mc.field_1724.method_5667())) {
                // A null lookup keeps the vanilla textures, but the method still returns here, so
                // the SkinHider branch never runs for other players.
                Object defaultTextures = mimeria$getDefaultSkinTextures(player.method_5667());
                if (defaultTextures != null) {
                    cir.setReturnValue(defaultTextures);
                }
                return;
            }

            // Outside streamer mode, only the player whose id matches mc.field_1724 is changed.
            if (!player.method_5667().equals(mc.field_1724.method_5667())) {
                return;
            }

            Feature feature = FeatureManager.getInstance().getFeature("SkinHider");
            if (!(feature instanceof SkinHiderFeature skinHider) || !skinHider.isEnabled()) {
                return;
            }

            if ("default".equals(skinHider.getSelectedSkinId())) {
                return;
            }

            // Without a current value there are no cape, model or other fields to copy into the
            // replacement.
            Object current = cir.getReturnValue();
            if (current == null) {
                return;
            }

            // Null means CustomSkins has no identifier for the selected id, so the vanilla skin is
            // kept.
            class_2960 customSkin = CustomSkins.getCustomSkinIdentifier(skinHider.getSelectedSkinId());
            if (customSkin == null) {
                return;
            }

            Object replaced = mimeria$copySkinTexturesWithTexture(current, customSkin);
            if (replaced != null) {
                cir.setReturnValue(replaced);
            }
        }
    }

    /**
     * Resolves class_1068 by name and calls its static method_4648 with the uuid. A missing method
     * or any other Throwable gives null.
     */
    private static Object mimeria$getDefaultSkinTextures(UUID uuid) {
        try {
            // Any reflection failure yields null and the vanilla result is kept.
            Class<?> helperClass = Class.forName("net.minecraft.class_1068");
            try {
                Method getSkinTextures = helperClass.getMethod("method_4648", UUID.class);
                return getSkinTextures.invoke(null, uuid);
            } catch (NoSuchMethodException ignored) {
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Rebuilds a class_8685 with only its first component replaced. The five accessors read the
     * remaining fields of current, and they are passed on in the order the six-argument
     * constructor declares them. The result is null if current is not a class_8685 or if any
     * lookup or invocation throws.
     */
    private static Object mimeria$copySkinTexturesWithTexture(Object current, class_2960 customSkin) {
        try {
            Class<?> skinTexturesClass = Class.forName("net.minecraft.class_8685");
            if (!skinTexturesClass.isInstance(current)) {
                return null;
            }

            Method textureUrl = skinTexturesClass.getMethod("comp_1911");
            Method capeTexture = skinTexturesClass.getMethod("comp_1627");
            Method elytraTexture = skinTexturesClass.getMethod("comp_1628");
            Method model = skinTexturesClass.getMethod("comp_1629");
            Method secure = skinTexturesClass.getMethod("comp_1630");

            Class<?> modelClass = Class.forName("net.minecraft.class_8685$class_7920");
            // The parameter types here must line up one to one with the argument order in
            // newInstance below, or construction fails and null is returned.
            Constructor<?> ctor = skinTexturesClass.getDeclaredConstructor(
                class_2960.class,
                String.class,
                class_2960.class,
                class_2960.class,
                modelClass,
                boolean.class
            );

            return ctor.newInstance(
                customSkin,
                textureUrl.invoke(current),
                capeTexture.invoke(current),
                elytraTexture.invoke(current),
                model.invoke(current),
                secure.invoke(current)
            );
        } catch (Throwable ignored) {
            return null;
        }
    }
}
