// Stand-in for Minecraft's GameRenderer (class_757): the floating item of the totem animation;
// showing one is logged.
package net.minecraft;

public class class_757 {

    private static final class_5944 RENDERTYPE_LINES = new class_5944("rendertype_lines");

    private class_1799 field_4006;

    /**
     * Only stores and logs; Minecraft also starts the animation timer.
     */
    public void method_3189(class_1799 floatingItem) {
        this.field_4006 = floatingItem;
        System.out.println("[game] floating item shown: " + floatingItem);
    }

    public static class_5944 method_34535() {
        return RENDERTYPE_LINES;
    }

    public class_1799 getFloatingItem() {
        return field_4006;
    }
}
