/*
 * Computes the screen rectangle for the HUD element of each of five named features, for
 * hit-testing through Bounds.contains. Each case reads the feature from FeatureManager and takes
 * its position. It then sizes the box from the field_1772.method_1727 width of a sample string, or
 * from fixed or scaled dimensions. null covers, among other cases, a missing client, method_22683
 * or field_1772, an absent or disabled feature, and an unknown name.
 */
package mimeria.mod.util;

import mimeria.mod.FeatureManager;
import mimeria.mod.features.CpsFeature;
import mimeria.mod.features.Feature;
import mimeria.mod.features.FpsFeature;
import mimeria.mod.features.KeystrokesFeature;
import mimeria.mod.features.NoAnnounceFeature;
import mimeria.mod.features.ScoreboardFeature;

import net.minecraft.class_310;

public final class HudDragBounds
{
	private HudDragBounds()
	{
	}

	/**
	 * Width and height are at least 1, and contains is inclusive on every edge: Bounds(10, 10, 5,
	 * 5) contains (15, 15).
	 */
	public static final class Bounds
	{
		public final int x;
		public final int y;
		public final int width;
		public final int height;

		public Bounds(int x, int y, int width, int height)
		{
			this.x = x;
			this.y = y;
			this.width = Math.max(1, width);
			this.height = Math.max(1, height);
		}

		public boolean contains(int px, int py)
		{
			return px >= x && px <= x + width && py >= y && py <= y + height;
		}
	}

	/**
	 * The switch compares names case-sensitively, and a null name throws NullPointerException.
	 */
	public static Bounds getBounds(String featureName)
	{
		class_310 client = class_310.method_1551();
		if (client == null || client.method_22683() == null || client.field_1772 == null)
			return null;

		FeatureManager fm = FeatureManager.getInstance();
		if (fm == null)
			return null;

		switch (featureName)
		{
			case "FPS":
			{
				Feature fps = fm.getFeature("FPS");
				if (!(fps instanceof FpsFeature ff) || !ff.isEnabled())
					return null;
				String format = ff.getFormat();
				if (format == null || format.isEmpty())
					format = "FPS: %fps%";
				// Filling %fps% with 1000 sizes the box for a four-digit reading; the text height
				// is fixed at 9.
				String text = format.replace("%fps%", "1000");
				int positionX = ff.getPositionX();
				int positionY = ff.getPositionY();
				int textWidth = client.field_1772.method_1727(text);
				return new Bounds(positionX, positionY, textWidth, 9);
			}

			case "CPS":
			{
				Feature cps = fm.getFeature("CPS");
				if (!(cps instanceof CpsFeature cf) || !cf.isEnabled())
					return null;
				String format = cf.getFormat();
				if (format == null || format.isEmpty())
					format = "CPS: %leftcps% | %rightcps%";
				// Live ClickCounter values are used, so the width follows the current counts;
				// %cps% is their sum.
				String text = format.replace("%leftcps%", String.valueOf(ClickCounter.getLeftCps()))
					.replace("%rightcps%", String.valueOf(ClickCounter.getRightCps()))
					.replace("%cps%", String.valueOf(ClickCounter.getLeftCps()
						+ ClickCounter.getRightCps()));
				int positionX = cf.getPositionX();
				int positionY = cf.getPositionY();
				int textWidth = client.field_1772.method_1727(text);
				return new Bounds(positionX, positionY, textWidth, 9);
			}

			case "Keystrokes":
			{
				if (!fm.isFeatureEnabled("Keystrokes"))
					return null;
				Feature feature = fm.getFeature("Keystrokes");
				if (!(feature instanceof KeystrokesFeature kf))
					return null;

				int rowSep = 1;
				// Example: factor 1.5 gives round(115.5) = 116, and the loop below raises it to
				// 119, where 117 divides by 3 and 118 by 2. Factor 1.0 keeps 77.
				int rowWidth = (int) Math.round(77.0 * kf.getDisplayFactor());
				int rowHeightNormal = (int) Math.round(25.0 * kf.getDisplayFactor());
				int rowHeightSmall = (int) Math.round(20.0 * kf.getDisplayFactor());

				// Widen until the row divides evenly into three keys and into two keys
				while ((rowWidth - 2) % 3 != 0 || (rowWidth - 1) % 2 != 0)
					rowWidth++;

				// Movement adds two normal rows, click adds one normal row and jump adds one small
				// row, with a 1-pixel gap between rows. At factor 1 with all shown, the height is
				// 25*3 + 20 + 3 = 98.
				int rowCount = 0;
				int totalHeight = 0;
				if (kf.isShowMovement())
				{
					rowCount += 2;
					totalHeight += rowHeightNormal * 2;
				}
				if (kf.isShowClick())
				{
					rowCount++;
					totalHeight += rowHeightNormal;
				}
				if (kf.isShowJump())
				{
					rowCount++;
					totalHeight += rowHeightSmall;
				}
				if (rowCount > 1)
					totalHeight += rowSep * (rowCount - 1);
				if (rowCount <= 0)
					return null;

				return new Bounds(kf.getPositionX(), kf.getPositionY(), rowWidth, totalHeight);
			}

			case "Scoreboard":
			{
				Feature feature = fm.getFeature("Scoreboard");
				if (!(feature instanceof ScoreboardFeature scoreboard)
					|| !scoreboard.isEnabled()
					|| !scoreboard.isShown())
					return null;

				int customX = scoreboard.getPositionX();
				int customY = scoreboard.getPositionY();

				int actualX = ScoreboardTracker.getScoreboardX();
				int actualWidth = ScoreboardTracker.getScoreboardWidth();
				int actualMinY = ScoreboardTracker.getMinY();
				int actualMaxY = ScoreboardTracker.getMaxY();
				int trackedWidth = ScoreboardTracker.getTrackedWidth();
				int trackedTopY = ScoreboardTracker.getTopY();

				// Zero width, or min and max still at their MAX_VALUE and MIN_VALUE starting
				// values, means nothing is tracked. In that case the configured position with a
				// fixed 150 by 200 box is used instead.
				boolean hasTracked = actualWidth > 0
					&& actualMinY != Integer.MAX_VALUE
					&& actualMaxY != Integer.MIN_VALUE;
				if (hasTracked)
				{
					int x = actualX;
					int y = actualMinY;
					// A custom position shifts the tracked box by its distance from the vanilla
					// anchor. The x anchor is the method_4486 width minus the larger tracked
					// width, and the y anchor is trackedTopY when positive, else actualMinY.
					// Example: screen 400, widths 100, customX 250 gives an x offset of -50.
					if (customX != -1 && customY != -1)
					{
						int screenWidth = client.method_22683().method_4486();
						int vanillaX1 = screenWidth - Math.max(1, Math.max(trackedWidth, actualWidth));
						int topYBase = trackedTopY > 0 ? trackedTopY : actualMinY;
						int offsetX = customX - vanillaX1;
						int offsetY = customY - topYBase;
						x = actualX + offsetX;
						y = actualMinY + offsetY;
					}
					return new Bounds(x, y, actualWidth, Math.max(1, actualMaxY - actualMinY));
				}

				int x = customX;
				int y = customY;
				// -1 in either coordinate means the default: 160 in from the right edge, at y 20.
				if (x == -1 || y == -1)
				{
					x = client.method_22683().method_4486() - 160;
					y = 20;
				}
				return new Bounds(x, y, 150, 200);
			}

			case "NoAnnounce":
			{
				Feature feature = fm.getFeature("NoAnnounce");
				if (!(feature instanceof NoAnnounceFeature naf) || !naf.isEnabled() || naf.isHidden())
					return null;
				// PositionX is the box center. Negative settings fall back to the screen center
				// and y 60, so on a 400-wide screen the 240-wide box starts at x 80.
				int centerX = naf.getIntSetting("PositionX");
				int y = naf.getIntSetting("PositionY");
				int screenW = client.method_22683().method_4486();
				if (centerX < 0)
					centerX = screenW / 2;
				if (y < 0)
					y = 60;
				int width = 240;
				int height = 34;
				return new Bounds(centerX - width / 2, y, width, height);
			}

			default:
				return null;
		}
	}
}
