// Stand-in for Minecraft's PlayerEntity (class_1657).
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {

    protected class_1657(class_1937 world, UUID uuid, class_2561 name) {
        super(world, uuid, name);
    }
}
