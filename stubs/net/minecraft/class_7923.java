// Stand-in for Minecraft's Registries (class_7923): the sound event and item registries.
package net.minecraft;

public final class class_7923 {

    public static final class_2378<class_3414> field_41172 = new class_2370<>();
    public static final class_7922<class_1792> field_41178 = new class_2348<>("air");

    static {
        // Items registers the vanilla items into the item registry when it loads.
        class_1802.bootstrap();
    }

    private class_7923() {
    }
}
