/*
 * Recolours and rescales each class_657 once its constructor finishes, provided crit particles are
 * enabled in the Particles feature. CritParticleContext.isEnchantedHit picks the colour set: the
 * first RGBA set for enchanted hits, otherwise the second.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.ParticlesFeature;
import mimeria.mod.util.CritParticleContext;

import net.minecraft.class_657;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_657.class)
public abstract class CritDamageParticleMixin {

	@Inject(method = "<init>", at = @At("TAIL"))
	private void mimeria$applyCritParticlesSettings(CallbackInfo ci) {
		ParticlesFeature feature = (ParticlesFeature) FeatureManager.getInstance().getFeature("Particles");
		if (feature == null || !feature.isCritEnabled()) {
			return;
		}

		boolean enchantedHit = CritParticleContext.isEnchantedHit();
		int r = enchantedHit ? feature.getCritRed() : feature.getCritRed2();
		int g = enchantedHit ? feature.getCritGreen() : feature.getCritGreen2();
		int b = enchantedHit ? feature.getCritBlue() : feature.getCritBlue2();
		int a = enchantedHit ? feature.getCritAlpha() : feature.getCritAlpha2();

		class_703 self = (class_703) (Object) this;

		// Channels in 0–255 are divided by 255 to get 0–1 floats. For example, 128 gives about
		// 0.502.
		self.method_3084(r / 255.0F, g / 255.0F, b / 255.0F);
		((ParticleAlphaAccessor) self).mimeria$setAlpha(a / 255.0F);

		float factor = (float) feature.getCritScaleFactor();
		// Non-positive factors are skipped, and so is 1, which would leave the size unchanged.
		if (factor > 0.0F && factor != 1.0F) {
			self.method_3087(factor);
		}
	}
}
