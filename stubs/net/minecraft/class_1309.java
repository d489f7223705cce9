// Stand-in for Minecraft's LivingEntity (class_1309): the stacks held in each hand.
package net.minecraft;

import java.util.UUID;

public abstract class class_1309 extends class_1297 {

    private class_1799 mainHand = new class_1799(class_1802.field_8162);
    private class_1799 offHand = new class_1799(class_1802.field_8162);

    protected class_1309(class_1937 world, UUID uuid, class_2561 name) {
        super(world, uuid, name);
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }
}
