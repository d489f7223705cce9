package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.Feature;
import mimeria.mod.features.ParticlesFeature;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_703;
import net.minecraft.class_734;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_734.class)
public abstract class TotemParticleMixin {

	@Inject(method = "<init>", at = @At("TAIL"))
	private void mimeria$applyTotemParticlesSettings(CallbackInfo ci) {
		Feature feature = FeatureManager.getInstance().getFeature("Particles");
		if (!(feature instanceof ParticlesFeature particles) || !particles.isTotemEnabled()) {
			return;
		}

		// Replaces the random shade vanilla has just picked; like vanilla, each particle gets its own
		// point between the two colours.
		int color = particles.getTotemColor(ThreadLocalRandom.current().nextFloat());

		class_703 self = (class_703) (Object) this;

		// Channels are read as ARGB: 0x80FF8000 gives red 1.0, green and alpha about 0.50, and
		// blue 0. Alpha uses >>> so a top byte of 0x80 or more is not sign-extended into a
		// negative value.
		self.method_3084((color >> 16 & 0xFF) / 255.0F, (color >> 8 & 0xFF) / 255.0F, (color & 0xFF) / 255.0F);
		((ParticleAlphaAccessor) self).mimeria$setAlpha((color >>> 24) / 255.0F);

		float factor = (float) particles.getTotemScaleFactor();
		// The getter never gives 0 or less, so only a factor of 1 is skipped.
		if (factor != 1.0F) {
			self.method_3087(factor);
		}
	}
}
