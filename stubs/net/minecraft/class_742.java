// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): a player with the default skin.
package net.minecraft;

import java.util.UUID;

public abstract class class_742 extends class_1657 {

    protected class_742(class_1937 world, UUID uuid, class_2561 name) {
        super(world, uuid, name);
    }

    /**
     * Always wide Steve; Minecraft picks the default skin by UUID.
     */
    public class_8685 method_52814() {
        return new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png"));
    }
}
