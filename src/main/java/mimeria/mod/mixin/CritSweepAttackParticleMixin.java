/*
 * Once each class_645 constructor finishes, the particle gets the second crit RGBA colour set and
 * the crit scale factor, but only while crit particles are enabled in the Particles feature.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.ParticlesFeature;

import net.minecraft.class_645;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_645.class)
public abstract class CritSweepAttackParticleMixin {

	@Inject(method = "<init>", at = @At("TAIL"))
	private void mimeria$applySweepParticlesSettings(CallbackInfo ci) {
		ParticlesFeature feature = (ParticlesFeature) FeatureManager.getInstance().getFeature("Particles");
		if (feature == null || !feature.isCritEnabled()) {
			return;
		}

		int r = feature.getCritRed2();
		int g = feature.getCritGreen2();
		int b = feature.getCritBlue2();
		int a = feature.getCritAlpha2();

		class_703 self = (class_703) (Object) this;

		// Each 0–255 channel is divided by 255. For example, an alpha of 255 becomes 1.0, fully
		// opaque.
		self.method_3084(r / 255.0F, g / 255.0F, b / 255.0F);
		((ParticleAlphaAccessor) self).mimeria$setAlpha(a / 255.0F);

		float factor = (float) feature.getCritScaleFactor();
		// A factor of 1 or anything not above 0 is skipped, so the particle keeps its default
		// scale.
		if (factor > 0.0F && factor != 1.0F) {
			self.method_3087(factor);
		}
	}
}
