// Stand-in for Minecraft's OverlayTexture (class_4608).
package net.minecraft;

public class class_4608 {

    public static final int field_21444 = 10 << 16;

    private final class_1043 field_21013 = new class_1043(new class_1011(16, 16, false));
}
