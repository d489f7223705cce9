// Stand-in for Minecraft's KeyBinding (class_304): a named binding to one key, pressed while the
// launcher holds that key down.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_304 {

    private static final List<class_304> ALL = new ArrayList<>();
    // Key presses reach a binding only through this table, which a rebinding leaves stale until
    // method_1426 rebuilds it.
    private static final Map<class_3675.class_306, class_304> BY_KEY = new HashMap<>();

    private final String translationKey;
    private final class_3675.class_306 defaultKey;
    private class_3675.class_306 boundKey;
    private boolean pressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.defaultKey = new class_3675.class_306(type, code);
        this.boundKey = defaultKey;
        ALL.add(this);
        BY_KEY.put(defaultKey, this);
    }

    public void method_1422(class_3675.class_306 boundKey) {
        this.boundKey = boundKey;
    }

    public boolean method_1427() {
        return boundKey.equals(defaultKey);
    }

    public String method_1431() {
        return translationKey;
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1435(class_304 other) {
        return boundKey.equals(other.boundKey);
    }

    /**
     * Plain key name as literal text; Minecraft's gives the key's localized text.
     */
    public class_2561 method_16007() {
        return class_2561.method_43470(boundKey.toString());
    }

    public static void method_1426() {
        BY_KEY.clear();
        for (class_304 binding : ALL) {
            BY_KEY.put(binding.boundKey, binding);
        }
    }

    /**
     * Host side: the binding the table holds for this key follows its state.
     */
    public static void setKeyPressed(class_3675.class_306 key, boolean pressed) {
        class_304 binding = BY_KEY.get(key);
        if (binding != null) {
            binding.pressed = pressed;
        }
    }
}
