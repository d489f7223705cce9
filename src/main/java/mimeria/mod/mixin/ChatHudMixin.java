/*
 * Adds two hooks to class_338. Rendering is cancelled at the start while the ChatToggle feature is
 * enabled, which hides the chat for as long as it stays on. When nick hiding is on, each message
 * passed to addMessage has the player's own name replaced with the configured custom name.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.NickHiderFeature;
import mimeria.mod.util.NickHiderHelper;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public abstract class ChatHudMixin {

	@Inject(method = "render(Lnet/minecraft/client/gui/DrawContext;IIIZ)V", at = @At("HEAD"), cancellable = true, require = 0)
	private void mimeria$skipRenderWhenChatToggle(
		class_332 context,
		int currentTick,
		int mouseX,
		int mouseY,
		boolean focused,
		CallbackInfo ci
	) {
		// Any feature type registered under this name works, since only isEnabled is checked. With
		// require = 0, a missing render signature just skips this hook.
		Feature feature = FeatureManager.getInstance().getFeature("ChatToggle");
		if (feature != null && feature.isEnabled()) {
			ci.cancel();
		}
	}

    @ModifyVariable(method = "addMessage", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private class_2561 modifyChatMessage(class_2561 message) {
        if (FeatureManager.getInstance().isNickHider()) {
            Feature feature = FeatureManager.getInstance().getFeature("NickHider");
            if (feature instanceof NickHiderFeature nickHiderFeature) {
                String customName = nickHiderFeature.getCustomName();
                // A null or empty custom name leaves messages as they are, rather than erasing the
                // player's name.
                if (customName != null && !customName.isEmpty()) {
                    class_310 client = class_310.method_1551();
                    if (client != null && client.field_1724 != null) {
                        // This name string is the text NickHiderHelper searches for in the
                        // message.
                        String playerName = client.field_1724.method_5477().getString();
                        class_2561 replaced = NickHiderHelper.replacePlayerNameOnly(message, playerName, customName);
                        // Only the plain strings are compared. If the replacement changed no
                        // visible text, the original message object is returned instead.
                        if (!replaced.getString().equals(message.getString())) {
                            return replaced;
                        }
                    }
                }
            }
        }
        return message;
    }
}
