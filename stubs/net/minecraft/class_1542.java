// Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack; only the game creates one.
package net.minecraft;

import java.util.UUID;

public abstract class class_1542 extends class_1297 {

    public float field_7203;

    protected class_1542(class_1937 world, UUID uuid, class_2561 name) {
        super(world, uuid, name);
    }

    public abstract class_1799 method_6983();

    public abstract int method_6985();
}
