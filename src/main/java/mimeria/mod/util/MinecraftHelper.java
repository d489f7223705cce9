/*
 * Keeps the result of class_310.method_1551(), read once when the class initializes.
 */
package mimeria.mod.util;

import net.minecraft.class_310;

public final class MinecraftHelper
{
	public static final class_310 client = class_310.method_1551();
}
