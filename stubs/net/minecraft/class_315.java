// Stand-in for Minecraft's GameOptions (class_315): the key bindings, chat opacities and camera
// perspective the mod reads and writes, with vanilla's defaults.
package net.minecraft;

public class class_315 {

    public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, 87, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, 65, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, 83, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, 68, "key.categories.movement");
    public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, "key.categories.movement");
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");

    private final class_7172<Double> chatOpacity = new class_7172<>("chatOpacity", 1.0);
    private final class_7172<Double> textBackgroundOpacity = new class_7172<>("textBackgroundOpacity", 0.5);
    /**
     * This stub has no way to change the perspective, so it stays at its first-person default; the
     * game's options let the perspective be set.
     */
    private class_5498 perspective = class_5498.field_26664;

    public class_7172<Double> method_42542() {
        return chatOpacity;
    }

    public class_7172<Double> method_42550() {
        return textBackgroundOpacity;
    }

    public class_5498 method_31044() {
        return perspective;
    }
}
