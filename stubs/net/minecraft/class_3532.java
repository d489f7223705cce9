// Stand-in for Minecraft's MathHelper (class_3532).
package net.minecraft;

public final class class_3532 {

    private class_3532() {
    }

    /**
     * Exact Math.sin; Minecraft's looks the value up in a table, so results differ slightly.
     */
    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }
}
