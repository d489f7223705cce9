/*
 * Wraps another class_4588 and forwards every call to it, returning itself so chained calls keep
 * passing through the wrapper. The only change is that the fourth int of method_1336 and
 * fixedColor is scaled by alphaScale and clamped. next, fixedColor and unfixColor reach the
 * delegate by reflection, so they do nothing when its class has no public method with that name
 * and signature.
 */
package mimeria.mod.util;

import java.lang.reflect.Method;

import net.minecraft.class_4588;

public class AlphaScaledVertexConsumer implements class_4588 {
	private final class_4588 delegate;
	private final float alphaScale;

	public AlphaScaledVertexConsumer(class_4588 delegate, float alphaScale) {
		this.delegate = delegate;
		this.alphaScale = alphaScale;
	}

	@Override
	public class_4588 method_22912(float x, float y, float z) {
		delegate.method_22912(x, y, z);
		return this;
	}

	public class_4588 vertex(double x, double y, double z) {
		return method_22912((float) x, (float) y, (float) z);
	}

	@Override
	public class_4588 method_1336(int r, int g, int b, int a) {
		// Rounds, then clamps to 0..255. With a = 200, a scale of 0.5 gives 100, and a scale of 2
		// gives 400, which is held at 255. r, g and b pass through unchanged.
		int scaledAlpha = Math.max(0, Math.min(255, Math.round(a * alphaScale)));
		delegate.method_1336(r, g, b, scaledAlpha);
		return this;
	}

	@Override
	public class_4588 method_22913(float u, float v) {
		delegate.method_22913(u, v);
		return this;
	}

	@Override
	public class_4588 method_60796(int u, int v) {
		delegate.method_60796(u, v);
		return this;
	}

	@Override
	public class_4588 method_22921(int overlayU, int overlayV) {
		delegate.method_22921(overlayU, overlayV);
		return this;
	}

	@Override
	public class_4588 method_22914(float normalX, float normalY, float normalZ) {
		delegate.method_22914(normalX, normalY, normalZ);
		return this;
	}

	public void next() {
		mimeria$invokeOptional("next", new Class<?>[0]);
	}

	public void fixedColor(int r, int g, int b, int a) {
		int scaledAlpha = Math.max(0, Math.min(255, Math.round(a * alphaScale)));
		mimeria$invokeOptional("fixedColor", new Class<?>[] { int.class, int.class, int.class, int.class }, r, g,
				b, scaledAlpha);
	}

	public void unfixColor() {
		mimeria$invokeOptional("unfixColor", new Class<?>[0]);
	}

	/**
	 * Looks up the method on the delegate's runtime class on every call. Any Throwable is
	 * swallowed, including one thrown by the invoked method itself.
	 */
	private void mimeria$invokeOptional(String methodName, Class<?>[] parameterTypes, Object... args) {
		try {
			Method method = delegate.getClass().getMethod(methodName, parameterTypes);
			method.invoke(delegate, args);
		} catch (Throwable ignored) {
			// Method is not available on this delegate implementation.
		}
	}
}
