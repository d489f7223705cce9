/*
 * Adjusts class_759's first-person held item and arm render through Mixin hooks.
 * renderFirstPersonItem is wrapped at HEAD and RETURN: HEAD pushes a matrix and applies the
 * Viewmodel settings, and RETURN pops it. Both hooks also open and close a SwingFixRenderContext
 * scope, as do the hooks on renderItem. The arm render swaps in a copy of the skin textures that
 * carries a custom texture when SkinHider selects one. renderItem's HEAD also completes nearly
 * finished equip progress for OldAnimations, and StaticItems zeroes rotation angles inside
 * method_22976.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_759;
import net.minecraft.class_7833;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to HeldItemRenderer for Viewmodel, Skin Hider, Static Items and Old
 * Animations
 */
@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {

  /**
   * Shadowed render state: two stacks and four progress floats that the instant-equip hook reads
   * and overwrites.
   */
  @Shadow
  private class_1799 field_4047;
  @Shadow
  private class_1799 field_4048;
  @Shadow
  private float field_4043;
  @Shadow
  private float field_4053;
  @Shadow
  private float field_4052;
  @Shadow
  private float field_4051;

  // --- Viewmodel (Hand Transform / Position-Rotation / Scale) ---
  // HEAD pushes and applies the transforms, RETURN pops
  @Inject(method = "renderFirstPersonItem", at = @At("HEAD"))
  private void mimeria$applyAllTransforms(class_742 player, float tickDelta, float pitch,
      class_1268 hand, float swingProgress, class_1799 item, float equipProgress,
      class_4587 matrices, class_4597 vertexConsumers, int light,
      CallbackInfo ci) {
    // Entered before any check so that the RETURN hook's exitRender always has a matching enter.
    mimeria.mod.util.SwingFixRenderContext.enterRender();
    Feature vm = FeatureManager.getInstance().getFeature("Viewmodel");
    mimeria.mod.features.ViewmodelFeature f = vm instanceof mimeria.mod.features.ViewmodelFeature ? (mimeria.mod.features.ViewmodelFeature) vm
        : null;
    boolean doHandTransform = f != null && f.isHandTransformEnabled();
    boolean doViewmodelChanger = f != null && f.isViewmodelChangerEnabled();
    // One push covers both transform groups. The RETURN hook pops once under the same two
    // conditions, read again there, so push and pop stay balanced only if these settings do not
    // change during one call.
    if (doHandTransform || doViewmodelChanger) {
      matrices.method_22903();
      // The hand transform comes first, so the changer's translation below is applied inside the
      // hand scale.
      if (doHandTransform && f != null) {
        matrices.method_46416(f.getHandX(), f.getHandY(), f.getHandZ());
        matrices.method_22905(f.getHandScaleX(), f.getHandScaleY(), f.getHandScaleZ());
      }
      if (doViewmodelChanger && f != null) {
        if (f.isPositionEnabled()) {
          // Positions are stored in tenths of a unit: a setting of 5 moves the item by 0.5.
          matrices.method_46416(f.getPosX() * 0.1f, f.getPosY() * 0.1f, f.getPosZ() * 0.1f);
        }
        if (f.isRotationEnabled()) {
          // The rotations are applied in the order Y, X, Z; reordering them gives a different
          // final orientation.
          matrices.method_22907(class_7833.field_40716.rotationDegrees(f.getRotY()));
          matrices.method_22907(class_7833.field_40714.rotationDegrees(f.getRotX()));
          matrices.method_22907(class_7833.field_40718.rotationDegrees(f.getRotZ()));
        }
        if (f.isScaleEnabled()) {
          // Each scale setting moves only a tenth of its distance from 1. A setting of 2 gives
          // 1.1, 0 gives 0.9, and 1 leaves the size unchanged.
          float s = 0.1f;
          matrices.method_22905(
              1.0f - (1.0f - f.getScaleX()) * s,
              1.0f - (1.0f - f.getScaleY()) * s,
              1.0f - (1.0f - f.getScaleZ()) * s);
        }
      }
    }
  }

  @Inject(method = "renderFirstPersonItem", at = @At("RETURN"))
  private void mimeria$cleanupTransforms(class_742 player, float tickDelta, float pitch,
      class_1268 hand, float swingProgress, class_1799 item, float equipProgress,
      class_4587 matrices, class_4597 vertexConsumers, int light,
      CallbackInfo ci) {
    // Exiting first mirrors the HEAD hook, where enterRender runs before any transform.
    mimeria.mod.util.SwingFixRenderContext.exitRender();
    Feature vm = FeatureManager.getInstance().getFeature("Viewmodel");
    boolean didHandTransform = vm instanceof mimeria.mod.features.ViewmodelFeature && ((mimeria.mod.features.ViewmodelFeature) vm).isHandTransformEnabled();
    boolean didViewmodelChanger = vm instanceof mimeria.mod.features.ViewmodelFeature && ((mimeria.mod.features.ViewmodelFeature) vm).isViewmodelChangerEnabled();
    if (didHandTransform || didViewmodelChanger) {
      matrices.method_22909();
    }
  }

  // --- Swing Fix ---
  @Inject(method = "renderItem(FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider$Immediate;Lnet/minecraft/client/network/ClientPlayerEntity;I)V", at = @At("HEAD"))
  private void mimeria$swingFixEnterRenderItem(float tickDelta, class_4587 matrices,
      class_4597.class_4598 vertexConsumers,
      class_746 player, int light, CallbackInfo ci) {
    // Enter render context
    mimeria.mod.util.SwingFixRenderContext.enterRender();
  }

  @Inject(method = "renderItem(FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider$Immediate;Lnet/minecraft/client/network/ClientPlayerEntity;I)V", at = @At("RETURN"))
  private void mimeria$swingFixExitRenderItem(float tickDelta, class_4587 matrices,
      class_4597.class_4598 vertexConsumers,
      class_746 player, int light, CallbackInfo ci) {
    mimeria.mod.util.SwingFixRenderContext.exitRender();
  }

  @Redirect(method = "renderArmHoldingItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/network/AbstractClientPlayerEntity;getSkinTextures()Lnet/minecraft/client/util/SkinTextures;"), require = 0)
  private class_8685 mimeria$overrideFirstPersonArmSkinTextures(
      class_742 player) {
    // Fetched up front so that every unmet condition below can return the unmodified textures.
    class_8685 original = player.method_52814();

    Feature feature = FeatureManager.getInstance().getFeature("SkinHider");
    if (!(feature instanceof mimeria.mod.features.SkinHiderFeature)) {
      return original;
    }

    mimeria.mod.features.SkinHiderFeature skinHider = (mimeria.mod.features.SkinHiderFeature) feature;
    if (!skinHider.isEnabled()) {
      return original;
    }

    String skinId = skinHider.getSelectedSkinId();
    // The id default means no replacement is wanted.
    if ("default".equals(skinId)) {
      return original;
    }

    class_2960 texId = mimeria.mod.util.CustomSkins.getCustomSkinIdentifier(skinId);
    // An id with no matching texture falls back to the real skin.
    if (texId == null) {
      return original;
    }

    class_8685 modified = mimeria$copySkinTexturesWithTexture(original, texId);
    // A failed copy returns null, which also falls back to the original.
    return modified != null ? modified : original;
  }

  private static class_8685 mimeria$copySkinTexturesWithTexture(
      class_8685 original,
      class_2960 texture) {
    try {
      // Built by reflection. Any failure (missing class, method or
      // constructor, or a changed signature) lands in the catch block.
      Class<?> skinTexturesCls = Class.forName("net.minecraft.class_8685");

      // Accessors for the five remaining components. They are read from original and passed in
      // constructor order after the replacement texture.
      Method mTextureUrl = skinTexturesCls.getMethod("comp_1911");
      Method mCape = skinTexturesCls.getMethod("comp_1627");
      Method mElytra = skinTexturesCls.getMethod("comp_1628");
      Method mModel = skinTexturesCls.getMethod("comp_1629");
      Method mSecure = skinTexturesCls.getMethod("comp_1630");

      Class<?> modelCls = Class.forName("net.minecraft.class_8685$class_7920");

      // The parameter list must match the declared constructor exactly; a mismatch throws and is
      // handled by the catch below.
      Constructor<?> ctor = skinTexturesCls.getDeclaredConstructor(
          class_2960.class,
          String.class,
          class_2960.class,
          class_2960.class,
          modelCls,
          boolean.class);

      Object created = ctor.newInstance(
          texture,
          mTextureUrl.invoke(original),
          mCape.invoke(original),
          mElytra.invoke(original),
          mModel.invoke(original),
          mSecure.invoke(original));

      return created instanceof class_8685
          ? (class_8685) created
          : null;
    } catch (Throwable ignored) {
      // Throwable also catches linkage errors, so no reflection problem reaches the render call;
      // the caller treats null as keep the original.
      return null;
    }
  }

  // --- Old Animations: instant equip ---

  @Inject(method = "renderItem(FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider$Immediate;Lnet/minecraft/client/network/ClientPlayerEntity;I)V", at = @At("HEAD"))
  private void mimeria$oldAnimationsInstantEquip(float tickDelta, class_4587 matrices,
      class_4597.class_4598 vertexConsumers,
      class_746 player, int light, CallbackInfo ci) {
    Feature feature = FeatureManager.getInstance().getFeature("OldAnimations");
    // A missing feature fails the instanceof test, so the hook does nothing.
    if (!(feature instanceof mimeria.mod.features.OldAnimationsFeature)
        || !((mimeria.mod.features.OldAnimationsFeature) feature).isEnabled()) {
      return;
    }

    class_310 mc = class_310.method_1551();
    if (mc.field_1724 == null)
      return; // safety check

    // If the player has nearly finished equipping (progress >= 0.9), force
    // progress to 1.0 immediately
    // and update the visible stack.

    if (field_4053 >= 0.9F) {
      // field_4053 is tested but field_4043 is written, together with the stack in field_4047; the
      // block below does the same for field_4051, field_4052 and field_4048. At 0.92 the value
      // jumps straight to 1.0 instead of easing through the last 0.08.
      field_4043 = 1.0F;
      field_4047 = mc.field_1724.method_6047();
    }

    if (field_4051 >= 0.9F) {
      field_4052 = 1.0F;
      field_4048 = mc.field_1724.method_6079();
    }
  }

  // Static Items: remove arm sway rotation
  @org.spongepowered.asm.mixin.injection.ModifyArg(method = "method_22976", at = @org.spongepowered.asm.mixin.injection.At(value = "INVOKE", target = "Lnet/minecraft/class_7833;rotationDegrees(F)Lorg/joml/Quaternionf;", remap = false), index = 0, remap = false)
  private float removeArmSwayRotation(float degrees) {
    // While the feature is on, the argument is replaced for every rotationDegrees call inside
    // method_22976, and 0 degrees gives no rotation. With remap = false, method_22976 and the
    // target are used exactly as written.
    Feature feature = FeatureManager.getInstance().getFeature("StaticItems");
    if (feature instanceof mimeria.mod.features.StaticItemsFeature
        && ((mimeria.mod.features.StaticItemsFeature) feature).isEnabled()) {
      return 0.0f;
    }
    return degrees;
  }

}
