/*
 * Holds title, subtitle and overlay texts with the times they were set, so the getters return each
 * one only within its display window. Title and subtitle share titleStartMs, so setting either
 * one, or calling setTitleTimes, restarts both. Durations are ticks at 50 ms each. Every method is
 * synchronized on the class, so setters and getters on different threads see the same state.
 */
package mimeria.mod.util;

import net.minecraft.class_2561;

public final class NoAnnounceDisplayState
{
	private static class_2561 title;
	private static class_2561 subtitle;
	private static class_2561 overlay;

	private static long titleStartMs;
	private static long overlayStartMs;

	/**
	 * The defaults give 10 + 70 + 20 = 100 ticks, or 5000 ms, for title and subtitle, and 60
	 * ticks, or 3000 ms, for the overlay; clear(true) restores them.
	 */
	private static int fadeInTicks = 10;
	private static int stayTicks = 70;
	private static int fadeOutTicks = 20;
	private static int overlayTicks = 60;

	private NoAnnounceDisplayState()
	{
	}

	public static synchronized void setTitle(class_2561 value)
	{
		title = value;
		titleStartMs = System.currentTimeMillis();
	}

	public static synchronized void setSubtitle(class_2561 value)
	{
		subtitle = value;
		titleStartMs = System.currentTimeMillis();
	}

	public static synchronized void setOverlay(class_2561 value)
	{
		overlay = value;
		overlayStartMs = System.currentTimeMillis();
	}

	/**
	 * Negative values clamp to 0, and all zeros make the window 0 ms, so both title getters return
	 * null.
	 */
	public static synchronized void setTitleTimes(int fadeIn, int stay, int fadeOut)
	{
		fadeInTicks = Math.max(0, fadeIn);
		stayTicks = Math.max(0, stay);
		fadeOutTicks = Math.max(0, fadeOut);
		titleStartMs = System.currentTimeMillis();
	}

	public static synchronized void clear(boolean resetTimes)
	{
		title = null;
		subtitle = null;
		overlay = null;
		titleStartMs = 0L;
		overlayStartMs = 0L;
		if (resetTimes)
		{
			fadeInTicks = 10;
			stayTicks = 70;
			fadeOutTicks = 20;
			overlayTicks = 60;
		}
	}

	public static synchronized class_2561 getTitleIfActive()
	{
		if (title == null)
			return null;

		// The window includes its end, so a title is still returned when the elapsed time equals
		// the total, and the fade periods count as visible time.
		long elapsedMs = System.currentTimeMillis() - titleStartMs;
		long totalMs = (fadeInTicks + stayTicks + fadeOutTicks) * 50L;
		if (totalMs <= 0L || elapsedMs > totalMs)
			return null;
		return title;
	}

	public static synchronized class_2561 getSubtitleIfActive()
	{
		if (subtitle == null)
			return null;

		long elapsedMs = System.currentTimeMillis() - titleStartMs;
		long totalMs = (fadeInTicks + stayTicks + fadeOutTicks) * 50L;
		if (totalMs <= 0L || elapsedMs > totalMs)
			return null;
		return subtitle;
	}

	public static synchronized class_2561 getOverlayIfActive()
	{
		if (overlay == null)
			return null;

		long elapsedMs = System.currentTimeMillis() - overlayStartMs;
		long totalMs = overlayTicks * 50L;
		if (totalMs <= 0L || elapsedMs > totalMs)
			return null;
		return overlay;
	}
}
