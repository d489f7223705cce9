/*
 * Swaps a player name for a custom one in class_2561 text or in plain strings; any null argument
 * returns the input unchanged. The styled variant builds a new text from every segment that
 * method_27658 hands over, keeping each segment's style. It returns the new text only if a
 * replacement happened, else method_27661 of the original.
 */
package mimeria.mod.util;

import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

public final class NickHiderHelper
{
	private NickHiderHelper()
	{
	}

	public static class_2561 replacePlayerNameOnly(class_2561 text, String playerName, String customName)
	{
		if (text == null || playerName == null || customName == null)
			return text;

		class_5250 rebuilt = class_2561.method_43473();
		boolean[] changed = { false };

		text.method_27658((style, segment) ->
		{
			if (segment == null || segment.isEmpty())
				return Optional.empty();

			String replaced = segment;
			// Each segment is searched alone, so a name split across two segments is not replaced.
			if (segment.contains(playerName))
			{
				replaced = segment.replace(playerName, customName);
				changed[0] = true;
			}

			rebuilt.method_10852(class_2561.method_43470(replaced).method_10862(style));
			return Optional.empty();
		}, class_2583.field_24360);

		return changed[0] ? rebuilt : text.method_27661();
	}

	public static String replacePlayerNameInString(String text, String playerName, String customName)
	{
		if (text == null || playerName == null || customName == null)
			return text;
		return text.replace(playerName, customName);
	}
}
