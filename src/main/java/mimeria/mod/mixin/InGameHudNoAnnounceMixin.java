/*
 * While the NoAnnounce feature is enabled, intercepts the target class's setTitle and setSubtitle
 * calls at their start, stores the text in NoAnnounceDisplayState and cancels the call, so the
 * game never applies it. InGameHudMixin's renderNoAnnounce then draws that stored text at its own
 * position. When the feature is off, both calls run unchanged.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.NoAnnounceFeature;
import mimeria.mod.util.NoAnnounceDisplayState;

import net.minecraft.class_2561;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class InGameHudNoAnnounceMixin {

	private static boolean mimeria$noAnnounceEnabled() {
		Feature f = FeatureManager.getInstance().getFeature("NoAnnounce");
		return f instanceof NoAnnounceFeature naf && naf.isEnabled();
	}

	/**
	 * No require value is set here, so Mixin's default applies when the target method is missing.
	 */
	@Inject(method = "setTitle", at = @At("HEAD"), cancellable = true)
	private void mimeria$hideTitle(class_2561 title, CallbackInfo ci) {
		if (mimeria$noAnnounceEnabled()) {
			NoAnnounceDisplayState.setTitle(title);
			ci.cancel();
		}
	}

	@Inject(method = "setSubtitle", at = @At("HEAD"), cancellable = true)
	private void mimeria$hideSubtitle(class_2561 subtitle, CallbackInfo ci) {
		if (mimeria$noAnnounceEnabled()) {
			NoAnnounceDisplayState.setSubtitle(subtitle);
			ci.cancel();
		}
	}
}
