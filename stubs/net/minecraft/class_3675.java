// Stand-in for Minecraft's InputUtil (class_3675): keys, and the state of each keyboard key, which
// the launcher sets as it presses and releases keys.
package net.minecraft;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class class_3675 {

    private static final Set<Integer> KEYS_DOWN = new HashSet<>();

    private class_3675() {
    }

    /**
     * Scan code ignored; Minecraft's uses it when the key code is -1.
     */
    public static class_306 method_15985(int keyCode, int scanCode) {
        return new class_306(class_307.field_1668, keyCode);
    }

    public static boolean method_15987(long handle, int code) {
        return KEYS_DOWN.contains(code);
    }

    /**
     * Host side: a keyboard key goes down or up.
     */
    public static void setKeyDown(int code, boolean down) {
        if (down) {
            KEYS_DOWN.add(code);
        } else {
            KEYS_DOWN.remove(code);
        }
    }

    public enum class_307 {
        field_1668,
        field_1672
    }

    public static final class class_306 {

        private final class_307 type;
        private final int code;

        class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_306 k && k.type == type && k.code == code;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, code);
        }

        @Override
        public String toString() {
            if (type == class_307.field_1672) {
                return "Button " + (code + 1);
            }
            return code >= 32 && code < 127 ? String.valueOf((char) code) : "key " + code;
        }
    }
}
