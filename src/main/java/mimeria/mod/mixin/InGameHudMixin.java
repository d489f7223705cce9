/*
 * Draws the mod's HUD overlays at the end of the target class's render(DrawContext,
 * RenderTickCounter) method, reading each overlay's settings from the feature looked up by name in
 * FeatureManager. The HEAD and TAIL injections bracket that render method with
 * SwingFixRenderContext.enterRender and exitRender. The tail hook then draws the FPS, CPS,
 * keystrokes and NoAnnounce overlays in that order. A separate HEAD hook can cancel the status
 * effect overlay. Per-instance state carried across frames includes a cache of parsed colours, a
 * reused list of keystroke rows with the layout values it was built for, and the counters behind
 * the FPS value.
 */
package mimeria.mod.mixin;

import mimeria.mod.FeatureManager;
import mimeria.mod.components.Row;
import mimeria.mod.features.CpsFeature;
import mimeria.mod.features.Feature;
import mimeria.mod.features.FpsFeature;
import mimeria.mod.features.KeystrokesFeature;
import mimeria.mod.features.NoAnnounceFeature;
import mimeria.mod.util.ClickCounter;
import mimeria.mod.util.NoAnnounceDisplayState;
import mimeria.mod.util.SwingFixRenderContext;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class InGameHudMixin {

	/**
	 * Gap in pixels left under every keystroke row when the rows are stacked.
	 */
	@Unique
	private static final int KEYSTROKES_ROW_SEPARATOR_SIZE = 1;
	@Unique
	private static final int KEYSTROKES_ROW_WIDTH = 77;
	@Unique
	private static final int KEYSTROKES_ROW_HEIGHT_NORMAL = 25;
	@Unique
	private static final int KEYSTROKES_ROW_HEIGHT_SMALL = 20;

	/**
	 * Rows are built once and reused across frames; the list is cleared and refilled only when the
	 * layout values or show flags change.
	 */
	@Unique
	private final ArrayList<Row> mimeria$keystrokeRows = new ArrayList<>();

	// Cache parsed hex color -> int (ARGB) to avoid per-frame parsing/allocations.
	@Unique
	private final Map<String, Integer> mimeria$hexColorCache = new HashMap<>();

	// Layout cache for keystrokes.
	@Unique
	private int mimeria$cachedKeystrokesX = Integer.MIN_VALUE;
	/**
	 * Unlike the other cached values, Y is not part of the rebuild check: a rebuild resets it to
	 * MIN_VALUE so the next layout pass restacks the new rows, while a change of Y alone only
	 * moves the existing rows.
	 */
	@Unique
	private int mimeria$cachedKeystrokesY = Integer.MIN_VALUE;
	@Unique
	private int mimeria$cachedKeystrokesWidth = Integer.MIN_VALUE;
	@Unique
	private int mimeria$cachedKeystrokesHeightNormal = Integer.MIN_VALUE;
	@Unique
	private int mimeria$cachedKeystrokesHeightSmall = Integer.MIN_VALUE;
	/**
	 * The show flags start false, but the first frame still rebuilds because the row list starts
	 * empty.
	 */
	@Unique
	private boolean mimeria$cachedShowMovement;
	@Unique
	private boolean mimeria$cachedShowClick;
	@Unique
	private boolean mimeria$cachedShowJump;

	@Inject(method = "render(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/client/render/RenderTickCounter;)V", at = @At("HEAD"), require = 0)
	private void mimeria$swingFixEnterRender(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		// require = 0 lets the game load without error when this injection finds no target.
		SwingFixRenderContext.enterRender();
	}

	@Inject(method = "render(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/client/render/RenderTickCounter;)V", at = @At("TAIL"), require = 0)
	private void renderOverlays(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		SwingFixRenderContext.exitRender();
		class_310 client = class_310.method_1551();
		// Read once per frame and passed on to the CPS and keystroke renderers.
		float tickDelta = mimeria$getTickDelta(tickCounter);

		Feature fpsFeature = FeatureManager.getInstance().getFeature("FPS");
		if (fpsFeature instanceof FpsFeature fps && fps.isEnabled() && client != null && client.field_1772 != null) {
			// Frames are counted only while the FPS overlay is enabled, since this is the only
			// caller of getCurrentFPS.
			int fpsValue = getCurrentFPS(client);

			int color = parseHexColor(fps.getColor());
			String format = fps.getFormat();
			if (format == null || format.isEmpty()) format = "FPS: %fps%";
			// With the default format and 60 counted frames the text is "FPS: 60"; a format
			// without %fps% is drawn unchanged.
			String fpsText = format.replace("%fps%", String.valueOf(fpsValue));
			int x = fps.getPositionX();
			int y = fps.getPositionY();

			class_2561 text = class_2561.method_43470(fpsText).method_27694(s -> s.method_10982(fps.isBold()));
			drawTextMaybeWithOutline(context, client.field_1772, text, x, y, color, fps.isOutline(),
				fps.getOutlineColor(), fps.getOutlineOpacity());
		}

		// Later overlays paint over earlier ones where they overlap.
		renderCPS(context, tickDelta);
		renderKeystrokes(context, tickDelta);
		renderNoAnnounce(context, client);
	}


	@Inject(method = "renderStatusEffectOverlay(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/client/render/RenderTickCounter;)V", at = @At("HEAD"), cancellable = true, require = 0)
	private void hideStatusEffectIcons(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		Feature feature = FeatureManager.getInstance().getFeature("NoEffectsIcons");
		if (feature != null && feature.isEnabled()) {
			// Cancelling at HEAD skips the whole status effect overlay; any Feature named
			// NoEffectsIcons that is enabled triggers this, whatever its type.
			ci.cancel();
		}
	}

	private void renderCPS(class_332 context, float tickDelta) {
		Feature cpsFeature = FeatureManager.getInstance().getFeature("CPS");
		if (!(cpsFeature instanceof CpsFeature cps && cps.isEnabled())) {
			return;
		}
		class_310 client = class_310.method_1551();
		if (client == null || client.field_1772 == null) {
			return;
		}
		int leftCps = ClickCounter.getLeftCps();
		int rightCps = ClickCounter.getRightCps();

		// Apply display type filter
		CpsFeature.DisplayType displayType = cps.getDisplayType();
		// Example: with LEFT, 5 left and 3 right clicks give left 5, right 0 and %cps% 5; with
		// BOTH, %cps% is 8.
		int displayLeftCps = (displayType == CpsFeature.DisplayType.LEFT || displayType == CpsFeature.DisplayType.BOTH) ? leftCps : 0;
		int displayRightCps = (displayType == CpsFeature.DisplayType.RIGHT || displayType == CpsFeature.DisplayType.BOTH) ? rightCps : 0;

		int color = parseHexColor(cps.getColor());
		String format = cps.getFormat();
		if (format == null || format.isEmpty()) format = "CPS: %leftcps% | %rightcps%";
		String cpsText = format.replace("%leftcps%", String.valueOf(displayLeftCps))
			.replace("%rightcps%", String.valueOf(displayRightCps))
			.replace("%cps%", String.valueOf(displayLeftCps + displayRightCps));
		int x = cps.getPositionX();
		int y = cps.getPositionY();

		class_2561 text = class_2561.method_43470(cpsText).method_27694(s -> s.method_10982(cps.isBold()));
		drawTextMaybeWithOutline(context, client.field_1772, text, x, y, color, cps.isOutline(),
			cps.getOutlineColor(), cps.getOutlineOpacity());
	}

	@Unique
	private void drawTextMaybeWithOutline(class_332 context, class_327 textRenderer,
	                                      class_2561 text, int x, int y, int mainColor,
	                                      boolean outline, String outlineColorHex, int outlineOpacityPercent) {
		if (outline && outlineColorHex != null && outlineOpacityPercent > 0) {
			int outlineRgb = parseHexColor(outlineColorHex) & 0x00FFFFFF;
			// Opacity is a percentage clamped to 0..100 and scaled to 0..255, so 50 gives 127; the
			// parsed colour's own alpha is replaced.
			int outlineAlpha = Math.max(0, Math.min(100, outlineOpacityPercent)) * 255 / 100;
			int outlineColor = (outlineAlpha << 24) | outlineRgb;
			// The text is stamped at the eight surrounding one-pixel offsets, and the main text is
			// drawn after them so it sits on top of that halo.
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					if (dx == 0 && dy == 0) continue;
					context.method_51439(textRenderer, text, x + dx, y + dy, outlineColor, false);
				}
			}
		}
		context.method_51439(textRenderer, text, x, y, mainColor, false);
	}

	private void renderKeystrokes(class_332 context, float tickDelta) {
		if (!FeatureManager.getInstance().isFeatureEnabled("Keystrokes")) {
			return;
		}

		Feature feature = FeatureManager.getInstance().getFeature("Keystrokes");
		if (!(feature instanceof KeystrokesFeature)) {
			return;
		}

		KeystrokesFeature keystrokesFeature = (KeystrokesFeature) feature;
		class_310 client = class_310.method_1551();
		if (client == null || client.field_1690 == null) {
			return;
		}

		int x = keystrokesFeature.getPositionX();
		int y = keystrokesFeature.getPositionY();

		// Sizes are scaled by the display factor and truncated toward zero, so a factor of 1.5
		// turns 77 into 115.
		int updatedRowWidth = (int) (KEYSTROKES_ROW_WIDTH * keystrokesFeature.getDisplayFactor());
		int updatedRowHeightNormal = (int) (KEYSTROKES_ROW_HEIGHT_NORMAL * keystrokesFeature.getDisplayFactor());
		int updatedRowHeightSmall = (int) (KEYSTROKES_ROW_HEIGHT_SMALL * keystrokesFeature.getDisplayFactor());

		// Grow the width until it splits evenly into rows of two and three keys.
		while ((updatedRowWidth - 2) % 3 != 0 || (updatedRowWidth - 1) % 2 != 0) {
			// The loop stops on widths that are odd and leave remainder 2 when divided by 3, that
			// is 5 mod 6; 77 already fits, while 115 steps up to 119, never taking more than five
			// increments.
			updatedRowWidth++;
		}

		// Rebuild has to come before layout, because a rebuild resets the cached Y that the layout
		// pass compares against.
		mimeria$rebuildKeystrokesRowsIfNeeded(client, keystrokesFeature,
			x, y, updatedRowWidth, updatedRowHeightNormal, updatedRowHeightSmall);
		mimeria$layoutKeystrokesRows(y);

		// Render each row.
		for (Row row : mimeria$keystrokeRows) {
			row.render(context, tickDelta);
		}
	}

	@Unique
	private void mimeria$rebuildKeystrokesRowsIfNeeded(class_310 client, KeystrokesFeature keystrokesFeature,
	                                               int x, int y,
	                                               int rowWidth,
	                                               int rowHeightNormal,
	                                               int rowHeightSmall) {
		boolean showMovement = keystrokesFeature.isShowMovement();
		boolean showClick = keystrokesFeature.isShowClick();
		boolean showJump = keystrokesFeature.isShowJump();

		// Y is left out of this check and handled by the layout pass; an empty list also forces a
		// rebuild.
		boolean needsRebuild =
			x != mimeria$cachedKeystrokesX
				|| rowWidth != mimeria$cachedKeystrokesWidth
				|| rowHeightNormal != mimeria$cachedKeystrokesHeightNormal
				|| rowHeightSmall != mimeria$cachedKeystrokesHeightSmall
				|| showMovement != mimeria$cachedShowMovement
				|| showClick != mimeria$cachedShowClick
				|| showJump != mimeria$cachedShowJump
				|| mimeria$keystrokeRows.isEmpty();

		if (!needsRebuild) {
			return;
		}

		mimeria$keystrokeRows.clear();

		if (showMovement) {
			// Rows are created at Y 0 and positioned later by mimeria$layoutKeystrokesRows; the
			// first movement row passes one key between two nulls, the second passes three keys.
			mimeria$keystrokeRows.add(new Row(x, 0, rowWidth, rowHeightNormal, keystrokesFeature, null, client.field_1690.field_1894, null));
			mimeria$keystrokeRows.add(new Row(x, 0, rowWidth, rowHeightNormal, keystrokesFeature, client.field_1690.field_1913, client.field_1690.field_1881, client.field_1690.field_1849));
		}

		if (showClick) {
			mimeria$keystrokeRows.add(new Row(x, 0, rowWidth, rowHeightNormal, keystrokesFeature, client.field_1690.field_1886, client.field_1690.field_1904));
		}

		if (showJump) {
			// The jump row is the only one built with the smaller height.
			mimeria$keystrokeRows.add(new Row(x, 0, rowWidth, rowHeightSmall, keystrokesFeature, client.field_1690.field_1903));
		}

		mimeria$cachedKeystrokesX = x;
		// Resetting Y forces the following layout call to stack the freshly built rows.
		mimeria$cachedKeystrokesY = Integer.MIN_VALUE;
		mimeria$cachedKeystrokesWidth = rowWidth;
		mimeria$cachedKeystrokesHeightNormal = rowHeightNormal;
		mimeria$cachedKeystrokesHeightSmall = rowHeightSmall;
		mimeria$cachedShowMovement = showMovement;
		mimeria$cachedShowClick = showClick;
		mimeria$cachedShowJump = showJump;
	}

	@Unique
	private void mimeria$layoutKeystrokesRows(int startY) {
		if (startY == mimeria$cachedKeystrokesY) {
			return;
		}
		// Each row's Y is the start plus, for every earlier row, its getHeight() and one separator
		// pixel.
		int currentY = startY;
		for (Row row : mimeria$keystrokeRows) {
			row.setY(currentY);
			currentY += row.getHeight() + KEYSTROKES_ROW_SEPARATOR_SIZE;
		}
		mimeria$cachedKeystrokesY = startY;
	}

	@Unique
	private static float mimeria$getTickDelta(class_9779 tickCounter) {
		if (tickCounter == null) {
			return 0.0F;
		}
		// Resolved reflectively; falls back to 0 when the method is unavailable.
		try {
			// The method is looked up by name on every call and must be public, since getMethod
			// only finds public members; it is invoked with true.
			Method m = tickCounter.getClass().getMethod("method_60637", boolean.class);
			Object v = m.invoke(tickCounter, Boolean.TRUE);
			// A non-Float result, a missing method or a failure during the call all yield 0.
			return (v instanceof Float f) ? f.floatValue() : 0.0F;
		} catch (Throwable ignored) {
		}
		return 0.0F;
	}

	// Simple FPS counter
	@Unique
	private long lastFPSUpdate = 0;
	@Unique
	private int frameCount = 0;
	@Unique
	private int currentFPS = 0;

	/**
	 * Frames are counted per call, so the value is the number of frames drawn during roughly the
	 * last second. It reads 1 during the first second, since the first call already counts as a
	 * full one, and the client argument is not used.
	 */
	private int getCurrentFPS(class_310 client) {
		long currentTime = System.currentTimeMillis();
		frameCount++;

		// Update FPS every second
		if (currentTime - lastFPSUpdate >= 1000) {
			currentFPS = frameCount;
			frameCount = 0;
			lastFPSUpdate = currentTime;
		}

		return currentFPS;
	}

	private int parseHexColor(String hex) {
		if (hex == null || hex.isEmpty()) return 0xFFFFFFFF; // Default white

		// The cache is keyed on the raw input, so "#fff" and "fff" are stored separately, and
		// strings that fail to parse are never cached and are parsed again on every call.
		Integer cached = mimeria$hexColorCache.get(hex);
		if (cached != null) {
			return cached;
		}

		String hexClean = hex.startsWith("#") ? hex.substring(1) : hex;

		try {
			// For example "#fa0" becomes "ffaa00" and then 0xFFFFAA00.
			if (hexClean.length() == 3) {
				// Convert 3-char format (like #fff) to 6-char format
				hexClean = "" + hexClean.charAt(0) + hexClean.charAt(0) +
					hexClean.charAt(1) + hexClean.charAt(1) +
					hexClean.charAt(2) + hexClean.charAt(2);
			}

			// Only the first 8 characters are read; anything longer is ignored. Lengths of 0 to 2,
			// 4, 5 and 7 fall through to white.
			if (hexClean.length() >= 8) {
				// 8-character hex (RRGGBBAA) - parse with alpha
				int r = Integer.parseInt(hexClean.substring(0, 2), 16);
				int g = Integer.parseInt(hexClean.substring(2, 4), 16);
				int b = Integer.parseInt(hexClean.substring(4, 6), 16);
				int a = Integer.parseInt(hexClean.substring(6, 8), 16);
				// Input order RRGGBBAA is rearranged into ARGB, so "11223344" yields 0x44112233.
				int parsed = (a << 24) | (r << 16) | (g << 8) | b;
				mimeria$hexColorCache.put(hex, parsed);
				return parsed;
			} else if (hexClean.length() == 6) {
				// 6-character hex (RRGGBB) - full opacity
				int color = Integer.parseInt(hexClean, 16);
				int parsed = 0xFF000000 | color;
				mimeria$hexColorCache.put(hex, parsed);
				return parsed;
			}

			return 0xFFFFFFFF; // Invalid length
		} catch (Exception e) {
			// Non-hex characters make parseInt throw, which ends here.
			return 0xFFFFFFFF; // Default white on parse error
		}
	}

	@Unique
	private void renderNoAnnounce(class_332 context, class_310 client) {
		if (client == null || client.field_1772 == null) return;
		Feature f = FeatureManager.getInstance().getFeature("NoAnnounce");
		if (!(f instanceof NoAnnounceFeature naf) || !naf.isEnabled() || naf.isHidden()) return;

		int centerX = naf.getIntSetting("PositionX");
		int y = naf.getIntSetting("PositionY");
		// A negative setting selects the default: half of method_22683().method_4486() for X, and
		// 60 for Y.
		if (centerX < 0) centerX = client.method_22683().method_4486() / 2;
		if (y < 0) y = 60;

		class_2561 title = NoAnnounceDisplayState.getTitleIfActive();
		class_2561 subtitle = NoAnnounceDisplayState.getSubtitleIfActive();
		if (title != null) {
			// Both lines use centerX as their X, and the subtitle is drawn 18 pixels below the
			// title; each is skipped when NoAnnounceDisplayState returns null for it.
			context.method_27534(client.field_1772, title, centerX, y, 0xFFFFFF);
		}
		if (subtitle != null) {
			context.method_27534(client.field_1772, subtitle, centerX, y + 18, 0xFFFFFF);
		}
	}
}
