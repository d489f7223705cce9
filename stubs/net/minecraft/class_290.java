// Stand-in for Minecraft's VertexFormats (class_290): the formats the mod draws with.
package net.minecraft;

public class class_290 {

    // LINES: position, colour and normal.
    public static final class_293 field_29337 = new class_293();
}
