// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {

    public class_746(class_638 world, UUID uuid, String name) {
        super(world, uuid, class_2561.method_43470(name));
    }
}
