package mimeria.mod.util;

import net.minecraft.class_2394;
import net.minecraft.class_2398;

/**
 * Tracks which vanilla crit particle type is currently being created on this thread.
 */
public final class CritParticleContext {
	/**
	 * Per thread, so a value set on one thread never affects isEnchantedHit on another; callers
	 * pair set with clear.
	 */
	private static final ThreadLocal<class_2394> CURRENT = new ThreadLocal<>();

	private CritParticleContext() {
	}

	public static void set(class_2394 effect) {
		CURRENT.set(effect);
	}

	public static void clear() {
		CURRENT.remove();
	}

	public static boolean isEnchantedHit() {
		// Compared by reference, and false when nothing is set.
		return CURRENT.get() == class_2398.field_11208;
	}
}
