/*
 * Holds one class_3262 pack for later lookup; get returns null until set is called.
 */
package mimeria.mod.util;

import net.minecraft.class_3262;

public final class VanillaResourcePackHolder {
    private static class_3262 vanillaPack;

    public static void set(class_3262 pack) {
        vanillaPack = pack;
    }

    public static class_3262 get() {
        return vanillaPack;
    }

    private VanillaResourcePackHolder() {}
}
