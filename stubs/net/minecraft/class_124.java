// Stand-in for Minecraft's Formatting (class_124): the colours the mod uses, with their RGB values.
package net.minecraft;

public enum class_124 {
    field_1060(0x55FF55),
    field_1054(0xFFFF55),
    field_1065(0xFFAA00),
    field_1061(0xFF5555);

    final int rgb;

    class_124(int rgb) {
        this.rgb = rgb;
    }
}
