package mimeria.mod.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.HitboxesFeature;

import java.awt.Color;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_898;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_898.class)
public abstract class EntityRenderDispatcherHitboxesMixin {

    @Shadow
    private static void method_61171(class_4587 matrices, class_4588 vertices, Vector3f offset, class_243 vec, int color) {
    }

    @Shadow
    private boolean field_4680;

    /**
     * Player hitboxes are drawn here in a draw of their own, because the shared lines layer sets its
     * own line width when it is drawn. Vanilla's box, eye line and look vector are skipped for them.
     */
    @Inject(method = "renderHitbox", at = @At("HEAD"), cancellable = true, require = 0)
    private static void mimeria$drawPlayerHitbox(class_4587 matrices, class_4588 vertices, class_1297 entity,
            float tickDelta, float red, float green, float blue, CallbackInfo ci) {
        if (mimeria$renderPlayerHitbox(matrices, entity, tickDelta)) {
            ci.cancel();
        }
    }

    /**
     * Without F3+B the game never calls renderHitbox, so player hitboxes are drawn here, where the
     * matrices stand as they would for that call.
     */
    @Inject(method = "render(Lnet/minecraft/entity/Entity;DDDFFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/util/math/MatrixStack;pop()V"), require = 0)
    private void mimeria$drawPlayerHitboxWithoutDebug(class_1297 entity, double x, double y, double z, float yaw,
            float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        // While field_4680 is set, renderHitbox draws players itself, so skipping here keeps each
        // box from being drawn twice.
        if (!field_4680) {
            mimeria$renderPlayerHitbox(matrices, entity, tickDelta);
        }
    }

    @Unique
    private static boolean mimeria$renderPlayerHitbox(class_4587 matrices, class_1297 entity, float tickDelta) {
        Feature feature = FeatureManager.getInstance().getFeature("Hitboxes");
        if (!(entity instanceof class_1657) || !(feature instanceof HitboxesFeature hitboxes) || !hitboxes.isEnabled()) {
            // false leaves vanilla's own box for every non-player, and for everyone while the
            // feature is off or missing.
            return false;
        }

        Color color = hitboxes.getHitboxColor();
        // A buffer of its own rather than the shared vertices, so the width and blending set below
        // apply to this draw alone.
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27377, class_290.field_29337);
        // The matrices stand at the entity's position, so the box is moved to that origin first.
        class_238 box = entity.method_5829().method_989(-entity.method_23317(), -entity.method_23318(), -entity.method_23321());
        // Color holds channels as 0 to 255 and this call takes 0 to 1, so an alpha of 128 becomes
        // about 0.50.
        class_761.method_22982(matrices, buffer, box, color.getRed() / 255.0F, color.getGreen() / 255.0F,
                color.getBlue() / 255.0F, color.getAlpha() / 255.0F);
        if (hitboxes.isLookVectorShown()) {
            // Vanilla's look vector: two blocks along the view from eye height, in its blue.
            method_61171(matrices, buffer, new Vector3f(0.0F, entity.method_5751(), 0.0F),
                    entity.method_5828(tickDelta).method_1021(2.0), 0xFF0000FF);
        }

        RenderSystem.setShader(class_757::method_34535);
        RenderSystem.lineWidth((float) hitboxes.getLineWidth());
        // Blending lets the colour's alpha show.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Drawn before the width is reset, because the width in force when the draw happens is the
        // one used.
        class_286.method_43433(buffer.method_60800());
        RenderSystem.disableBlend();
        // 1 is the width the other layers expect to find.
        RenderSystem.lineWidth(1.0F);
        // true makes the renderHitbox hook cancel vanilla's box, eye line and look vector.
        return true;
    }
}
