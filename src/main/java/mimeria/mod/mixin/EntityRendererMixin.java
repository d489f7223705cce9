/*
 * Changes how entity name labels are drawn, through Mixin hooks on class_897's
 * renderLabelIfPresent. A HEAD inject decides for each call whether the name optimizer applies,
 * which needs a player entity and the NameOptimizer feature on. It stores that in
 * mimeria$nameOptimizerActive and turns off the depth test. The RETURN inject restores depth
 * testing and clears the flag, so the redirect, constant and argument hooks in between all read
 * one shared per-call state. Two text hooks rewrite the label itself: one for streamer mode, nick
 * hider and ping suffixes, one for the local player's own label in F5 view, and both end by
 * passing the text through the optimizer's font step.
 */
package mimeria.mod.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5250;
import net.minecraft.class_640;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to adjust player name tags: name optimizer, streamer mode, nick hider
 * and ping display.
 */
@Mixin(class_897.class)
public abstract class EntityRendererMixin<T extends class_1297> {

  /**
   * Font id that mimeria$forceDefaultFont stamps onto every part of a label.
   */
  @Unique
  private static final class_2960 MIMERIA_DEFAULT_FONT = class_2960.method_60655("minecraft", "default");

  /**
   * Set at HEAD of each label render and cleared at RETURN. It is true only while a player's label
   * is drawn with NameOptimizer enabled, and the hooks that run between those two points read it.
   */
  @Unique
  private boolean mimeria$nameOptimizerActive = false;

  /**
   * Records that this call turned the depth test off, so RETURN re-enables it only when HEAD
   * disabled it and leaves depth state alone otherwise.
   */
  @Unique
  private boolean mimeria$nameOptimizerDepthDisabled = false;

  @Inject(method = "renderLabelIfPresent", at = @At("HEAD"), require = 0)
  private void mimeria$markNameOptimizerActive(T entity, class_2561 text, class_4587 matrices,
      class_4597 vertexConsumers, int light, float tickDelta, CallbackInfo ci) {
    // The feature may be absent from the manager; null is treated as the optimizer being off.
    Feature nameOptimizer = FeatureManager.getInstance().getFeature("NameOptimizer");
    mimeria$nameOptimizerActive = (Object) entity instanceof class_1657 && nameOptimizer != null
        && nameOptimizer.isEnabled();
    if (mimeria$nameOptimizerActive) {
      // The paired flag set next is what lets the RETURN hook turn depth testing back on for this
      // call only.
      RenderSystem.disableDepthTest();
      mimeria$nameOptimizerDepthDisabled = true;
    }
  }

  @Inject(method = "renderLabelIfPresent", at = @At("RETURN"), require = 0)
  private void mimeria$clearNameOptimizerActive(T entity, class_2561 text, class_4587 matrices,
      class_4597 vertexConsumers, int light, float tickDelta, CallbackInfo ci) {
    if (mimeria$nameOptimizerDepthDisabled) {
      RenderSystem.enableDepthTest();
      mimeria$nameOptimizerDepthDisabled = false;
    }
    // Cleared on every return so that a later non-player label never inherits the previous call's
    // state.
    mimeria$nameOptimizerActive = false;
  }

  @Redirect(method = "renderLabelIfPresent", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/Entity;isSneaky()Z"))
  private boolean mimeria$normalizeSneakLabelColor(class_1297 entity) {
    // While the optimizer is active, every player label takes the branch guarded by isSneaky, so
    // sneaking and standing players go down the same path. The colour, layer and background hooks
    // below then override that path's values.
    if (mimeria$nameOptimizerActive) {
      return true;
    }
    // Outside the optimizer, the real method_21751 result is kept.
    return entity.method_21751();
  }

  @ModifyConstant(method = "renderLabelIfPresent", constant = @Constant(intValue = 0x20FFFFFF))
  private int mimeria$keepLabelColorConsistent(int originalColor) {
    // 0x20FFFFFF is white with alpha 0x20, about 12.5% opacity (32 of 255). Active labels get
    // alpha 0xFF instead, so they are fully opaque.
    return mimeria$nameOptimizerActive ? 0xFFFFFFFF : originalColor;
  }

  @ModifyArg(method = "renderLabelIfPresent", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/font/TextRenderer;draw(Lnet/minecraft/text/Text;FFIZLorg/joml/Matrix4f;Lnet/minecraft/client/render/VertexConsumerProvider;Lnet/minecraft/client/font/TextRenderer$TextLayerType;II)I"), index = 7, require = 0)
  private class_327.class_6415 mimeria$forceSeeThroughLayer(class_327.class_6415 originalType) {
    // Argument 7 of TextRenderer.draw is the TextLayerType. Forcing
    // class_327.class_6415.field_33994 gives every optimized label the same layer whatever branch
    // chose the original.
    return mimeria$nameOptimizerActive ? class_327.class_6415.field_33994 : originalType;
  }

  @ModifyArg(method = "renderLabelIfPresent", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/font/TextRenderer;draw(Lnet/minecraft/text/Text;FFIZLorg/joml/Matrix4f;Lnet/minecraft/client/render/VertexConsumerProvider;Lnet/minecraft/client/font/TextRenderer$TextLayerType;II)I"), index = 8, require = 0)
  private int mimeria$removeNameTagBackground(int originalBackgroundColor) {
    // Argument 8 is the background colour. A value of 0 has zero alpha, so nothing is drawn behind
    // optimized labels.
    return mimeria$nameOptimizerActive ? 0 : originalBackgroundColor;
  }

  @Unique
  private static class_2561 mimeria$forceDefaultFont(class_2561 text) {
    // Null passes through, so callers can hand in any label without checking first.
    if (text == null) {
      return null;
    }

    // The node is rebuilt rather than changed in place. The copy takes the original style with
    // MIMERIA_DEFAULT_FONT set, and each sibling is converted recursively and appended, so parts
    // that carry their own style also get the font.
    class_5250 result = text.method_27662();
    result.method_10862(text.method_10866().method_27704(MIMERIA_DEFAULT_FONT));

    for (class_2561 sibling : text.method_10855()) {
      result.method_10852(mimeria$forceDefaultFont(sibling));
    }
    return result;
  }

  @Unique
  private class_2561 mimeria$applyNameOptimizerText(T entity, class_2561 text) {
    // The entity test is repeated here because both text hooks run for every entity type, not only
    // players.
    if (mimeria$nameOptimizerActive && (Object) entity instanceof class_1657) {
      return mimeria$forceDefaultFont(text);
    }
    return text;
  }

  /**
   * Intercepts the text before it is drawn.
   * If Streamer Mode is enabled and the entity is another player, it replaces the
   * name.
   * If Nick Hider is enabled and the entity is the local player, it replaces the
   * name.
   */
  @ModifyVariable(method = "renderLabelIfPresent", at = @At("HEAD"), ordinal = 0, argsOnly = true)
  private class_2561 modifyLabelText(class_2561 text, T entity) {
    // Check if we are streamer mode handling for another player
    if ((Object) entity instanceof class_1657
        && FeatureManager.getInstance().isStreamerMode()) {
      class_310 client = class_310.method_1551();
      // Only players other than the local player are renamed; the two are compared by their
      // method_5667 values.
      if (client != null && client.field_1724 != null
          && !entity.method_5667().equals(client.field_1724.method_5667())) {
        // The whole label becomes the literal Player and the method returns at once, so the nick
        // hider and ping steps never run for other players.
        return mimeria$applyNameOptimizerText(entity, class_2561.method_43470("Player"));
      }
    }

    // Check if we are nick hider for the local player
    if ((Object) entity instanceof class_1657
        && FeatureManager.getInstance().isNickHider()) {
      class_1657 player = (class_1657) (Object) entity;
      class_310 client = class_310.method_1551();

      if (client != null && client.field_1724 != null && player.method_5667().equals(client.field_1724.method_5667())) {
        Feature feature = FeatureManager.getInstance()
            .getFeature("NickHider");
        // The instanceof test also covers a NickHider feature that is not registered, since it is
        // false for null.
        if (feature instanceof mimeria.mod.features.NickHiderFeature) {
          String customName = ((mimeria.mod.features.NickHiderFeature) feature).getCustomName();
          // A null or empty custom name leaves the label untouched and lets control continue to
          // the ping step.
          if (customName != null && !customName.isEmpty()) {
            // The player's real name in the label is replaced by the custom name.
            String originalName = player.method_5477().getString();
            class_2561 modified = mimeria.mod.util.NickHiderHelper.replacePlayerNameOnly(text,
                originalName, customName);

            // Only return modified if replacement actually happened. If nothing was replaced
            // (original name not in the text), control falls through to the ping step.
            if (!modified.getString().equals(text.getString())) {
              return mimeria$applyNameOptimizerText(entity, modified);
            }
          }
        }
      }
    }

    if ((Object) entity instanceof class_1657
        && mimeria.mod.FeatureManager.getInstance().isNameTagPing()) {
      class_1657 player = (class_1657) (Object) entity;
      String textString = text.getString();
      String playerName = player.method_5477().getString(); // Get actual player name for comparison

      // Only proceed if the text is a player nametag (contains player name)
      // Exclude health display and other non-player nametags
      if (textString.contains("❤") || textString.contains("HP") || textString.contains("Health")) {
        // This is a health display or other non-player nametag, don't modify
        return mimeria$applyNameOptimizerText(entity, text);
      }

      // Check if this is actually a player nametag by comparing with player name
      boolean containsPlayerName = textString.contains(playerName);
      if (!containsPlayerName) {
        return mimeria$applyNameOptimizerText(entity, text);
      }
      class_310 client = class_310.method_1551();
      // -1 means no ping is known, either because client.method_1562() is null or because there is
      // no entry for this player. In that case the suffix is skipped.
      int ping = -1;
      if (client != null && client.method_1562() != null) {
        class_640 entry = client.method_1562()
            .method_2871(player.method_5667());
        if (entry != null) {
          ping = entry.method_2959();
        }
      }
      // The ms] check stops a second suffix when the text already carries one. For example, ping
      // 45 turns the label Alex into Alex [45ms].
      if (ping >= 0 && !textString.contains("ms]")) {
        class_2561 pingNode = class_2561.method_43470(" [" + ping + "ms]");
        mimeria.mod.features.Feature tweaks = mimeria.mod.FeatureManager.getInstance().getFeature("NameTweaks");
        if (tweaks instanceof mimeria.mod.features.NameTweaksFeature) {
          mimeria.mod.features.NameTweaksFeature nameTweaks = (mimeria.mod.features.NameTweaksFeature) tweaks;
          // The suffix is coloured only when NameTweaks exists and its ping-colour option is on;
          // otherwise it keeps the default style.
          if (nameTweaks.isNameTagPingColourEnabled()) {
            class_124 color = getPingColor(ping);
            if (color != null) {
              pingNode = pingNode.method_27661().method_27692(color);
            }
          }
        }
        // The suffix is appended after the label text, and the font step then covers both.
        return mimeria$applyNameOptimizerText(entity, text.method_27661().method_10852(pingNode));
      }
    }

    // Reached when no feature changed the text, or when nick hider replaced nothing and ping was
    // off or unknown.
    return mimeria$applyNameOptimizerText(entity, text);
  }

  /**
   * Maps a ping to one of four class_124 values using inclusive upper bounds: 0 to 60, 61 to 100,
   * 101 to 150, and above 150. For example, 80 fails the first test and returns field_1054. The
   * caller only passes values of 0 or more.
   */
  private class_124 getPingColor(int ping) {
    if (ping <= 60) {
      return class_124.field_1060;
    } else if (ping <= 100) {
      return class_124.field_1054;
    } else if (ping <= 150) {
      return class_124.field_1065;
    } else {
      return class_124.field_1061;
    }
  }

  /**
   * Ensure our own nametag shows in F5 view.
   */
  @ModifyVariable(method = "renderLabelIfPresent", at = @At("HEAD"), ordinal = 0, argsOnly = true)
  private class_2561 ensureLabelRendersInF5(class_2561 text, T entity) {
    // Each early exit keeps the content and applies only the font step. Content can change only
    // for the local player's own label, with isNameInF5 on and method_31034 false.
    if (!FeatureManager.getInstance().isNameInF5()) {
      return mimeria$applyNameOptimizerText(entity, text);
    }
    if (!((Object) entity instanceof class_1657)) {
      return mimeria$applyNameOptimizerText(entity, text);
    }

    class_310 client = class_310.method_1551();
    if (client == null || client.field_1724 == null) {
      return mimeria$applyNameOptimizerText(entity, text);
    }

    if (!entity.method_5667().equals(client.field_1724.method_5667())) {
      return mimeria$applyNameOptimizerText(entity, text);
    }

    // Only override if F5 view is active
    if (client.field_1690.method_31044().method_31034()) {
      return mimeria$applyNameOptimizerText(entity, text);
    }

    // Only an absent or empty label is filled in: with the nick hider custom name when one is set,
    // otherwise with the entity's method_5477 name. Non-empty text is left as it is.
    if (text == null || text.getString().isEmpty()) {
      if (FeatureManager.getInstance().isNickHider()) {
        Feature nickHider = FeatureManager.getInstance()
            .getFeature("NickHider");
        if (nickHider instanceof mimeria.mod.features.NickHiderFeature) {
          String customName = ((mimeria.mod.features.NickHiderFeature) nickHider).getCustomName();
          if (customName != null && !customName.isEmpty()) {
            return mimeria$applyNameOptimizerText(entity, class_2561.method_43470(customName));
          }
        }
      }
      return mimeria$applyNameOptimizerText(entity, entity.method_5477());
    }

    return mimeria$applyNameOptimizerText(entity, text);
  }
}
