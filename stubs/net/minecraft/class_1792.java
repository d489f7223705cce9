// Stand-in for Minecraft's Item (class_1792).
package net.minecraft;

public class class_1792 {

    public class_1792() {
    }

    public static int method_7880(class_1792 item) {
        return item == null ? 0 : class_1802.rawIdOf(item);
    }

    @Override
    public String toString() {
        return class_7923.field_41178.method_10221(this).method_12832();
    }
}
