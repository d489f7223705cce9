// Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {

    public float field_7203;
    private final class_1799 stack;
    private int itemAge;

    public class_1542(class_1937 world, class_1799 stack) {
        super(world, UUID.randomUUID(), class_2561.method_43470(stack.toString()));
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public int method_6985() {
        return itemAge;
    }
}
