/*
 * Tracks and multiplies three crit-type particle effects on class_638, for both addParticle and
 * addImportantParticle. The HEAD hooks store a matching effect in CritParticleContext, and the
 * RETURN hooks clear it, so particle constructors that run during the call can read that context.
 * The TAIL hooks spawn extra copies when the Particles feature has crit enabled and a multiplier
 * above 1. Each copy gets a small random offset in position and velocity. A per-thread flag keeps
 * those extra spawns from being multiplied again.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.ParticlesFeature;
import mimeria.mod.util.CritParticleContext;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_638.class)
public abstract class ClientWorldCritParticleMultiplierMixin {

	// Guards against re-multiplying the extra particles spawned by this mixin
	@Unique
	private static final ThreadLocal<Boolean> mimeria$spawningExtraCritParticles = ThreadLocal.withInitial(() -> false);

	/**
	 * Compares by identity against three class_2398 constants. Every other effect is ignored by
	 * all the hooks here.
	 */
	@Unique
	private static boolean mimeria$isTargetCritParticle(class_2394 parameters) {
		return parameters == class_2398.field_11205
			|| parameters == class_2398.field_11208
			|| parameters == class_2398.field_11227;
	}

	@Inject(method = "addParticle(Lnet/minecraft/particle/ParticleEffect;ZDDDDDD)V", at = @At("HEAD"))
	private void mimeria$captureParticleType(
		class_2394 parameters,
		boolean alwaysSpawn,
		double x,
		double y,
		double z,
		double velocityX,
		double velocityY,
		double velocityZ,
		CallbackInfo ci
	) {
		// Recorded so that CritParticleContext holds the effect while particles are created during
		// this call; CritDamageParticleMixin consults it through isEnchantedHit.
		if (mimeria$isTargetCritParticle(parameters)) {
			CritParticleContext.set(parameters);
		}
	}

	@Inject(method = "addParticle(Lnet/minecraft/particle/ParticleEffect;ZDDDDDD)V", at = @At("RETURN"))
	private void mimeria$clearParticleType(
		class_2394 parameters,
		boolean alwaysSpawn,
		double x,
		double y,
		double z,
		double velocityX,
		double velocityY,
		double velocityZ,
		CallbackInfo ci
	) {
		// Cleared unconditionally, even when HEAD stored nothing, so no context outlives the call.
		CritParticleContext.clear();
	}

	@Inject(method = "addImportantParticle(Lnet/minecraft/particle/ParticleEffect;ZDDDDDD)V", at = @At("HEAD"))
	private void mimeria$captureImportantParticleType(
		class_2394 parameters,
		boolean alwaysSpawn,
		double x,
		double y,
		double z,
		double velocityX,
		double velocityY,
		double velocityZ,
		CallbackInfo ci
	) {
		if (mimeria$isTargetCritParticle(parameters)) {
			CritParticleContext.set(parameters);
		}
	}

	@Inject(method = "addImportantParticle(Lnet/minecraft/particle/ParticleEffect;ZDDDDDD)V", at = @At("RETURN"))
	private void mimeria$clearImportantParticleType(
		class_2394 parameters,
		boolean alwaysSpawn,
		double x,
		double y,
		double z,
		double velocityX,
		double velocityY,
		double velocityZ,
		CallbackInfo ci
	) {
		CritParticleContext.clear();
	}

	@Inject(method = "addParticle(Lnet/minecraft/particle/ParticleEffect;ZDDDDDD)V", at = @At("TAIL"))
	private void mimeria$multiplyCritParticles(
		class_2394 parameters,
		boolean alwaysSpawn,
		double x,
		double y,
		double z,
		double velocityX,
		double velocityY,
		double velocityZ,
		CallbackInfo ci
	) {
		// True only while this thread is inside the extra-spawn loop, so any TAIL hook reached
		// from those spawns returns at once.
		if (mimeria$spawningExtraCritParticles.get()) {
			return;
		}

		if (!mimeria$isTargetCritParticle(parameters)) {
			return;
		}

		// The cast expects the feature registered as "Particles" to be a ParticlesFeature. A null
		// result is handled below.
		ParticlesFeature feature = (ParticlesFeature) FeatureManager.getInstance().getFeature("Particles");
		if (feature == null || !feature.isCritEnabled()) {
			return;
		}

		int multiplier = feature.getCritParticleMultiplier();
		// The original particle counts as one. For example, a multiplier of 3 runs the loop for i
		// = 1 and 2, adding two copies.
		if (multiplier <= 1) {
			return;
		}

		// The flag is set before the loop and reset in finally, so a throwing spawn cannot leave
		// later crit particles on this thread unmultiplied.
		mimeria$spawningExtraCritParticles.set(true);
		try {
			for (int i = 1; i < multiplier; i++) {
				// Each axis gets a position offset in [-0.08, 0.08) and a velocity offset in
				// [-0.03, 0.03), so the copies do not overlap exactly.
				double jx = x + ThreadLocalRandom.current().nextDouble(-0.08, 0.08);
				double jy = y + ThreadLocalRandom.current().nextDouble(-0.08, 0.08);
				double jz = z + ThreadLocalRandom.current().nextDouble(-0.08, 0.08);

				double jvx = velocityX + ThreadLocalRandom.current().nextDouble(-0.03, 0.03);
				double jvy = velocityY + ThreadLocalRandom.current().nextDouble(-0.03, 0.03);
				double jvz = velocityZ + ThreadLocalRandom.current().nextDouble(-0.03, 0.03);

				((class_638) (Object) this).method_8466(parameters, alwaysSpawn, jx, jy, jz, jvx, jvy, jvz);
			}
		} finally {
			mimeria$spawningExtraCritParticles.set(false);
		}
	}

	/**
	 * Mirrors the addParticle hook above, but spawns its copies through method_17452.
	 */
	@Inject(method = "addImportantParticle(Lnet/minecraft/particle/ParticleEffect;ZDDDDDD)V", at = @At("TAIL"))
	private void mimeria$multiplyImportantCritParticles(
		class_2394 parameters,
		boolean alwaysSpawn,
		double x,
		double y,
		double z,
		double velocityX,
		double velocityY,
		double velocityZ,
		CallbackInfo ci
	) {
		if (mimeria$spawningExtraCritParticles.get()) {
			return;
		}

		if (!mimeria$isTargetCritParticle(parameters)) {
			return;
		}

		ParticlesFeature feature = (ParticlesFeature) FeatureManager.getInstance().getFeature("Particles");
		if (feature == null || !feature.isCritEnabled()) {
			return;
		}

		int multiplier = feature.getCritParticleMultiplier();
		if (multiplier <= 1) {
			return;
		}

		mimeria$spawningExtraCritParticles.set(true);
		try {
			for (int i = 1; i < multiplier; i++) {
				double jx = x + ThreadLocalRandom.current().nextDouble(-0.08, 0.08);
				double jy = y + ThreadLocalRandom.current().nextDouble(-0.08, 0.08);
				double jz = z + ThreadLocalRandom.current().nextDouble(-0.08, 0.08);

				double jvx = velocityX + ThreadLocalRandom.current().nextDouble(-0.03, 0.03);
				double jvy = velocityY + ThreadLocalRandom.current().nextDouble(-0.03, 0.03);
				double jvz = velocityZ + ThreadLocalRandom.current().nextDouble(-0.03, 0.03);

				((class_638) (Object) this).method_17452(parameters, alwaysSpawn, jx, jy, jz, jvx, jvy, jvz);
			}
		} finally {
			mimeria$spawningExtraCritParticles.set(false);
		}
	}
}
