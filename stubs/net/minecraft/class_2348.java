// Stand-in for Minecraft's SimpleDefaultedRegistry (class_2348).
package net.minecraft;

public class class_2348<T> extends class_2370<T> implements class_7922<T> {

    private final class_2960 defaultId;

    class_2348(String defaultId) {
        this.defaultId = class_2960.method_60655("minecraft", defaultId);
    }

    @Override
    public T method_10223(class_2960 id) {
        T value = id == null ? null : super.method_10223(id);
        return value != null ? value : super.method_10223(defaultId);
    }

    @Override
    public class_2960 method_10221(T value) {
        class_2960 id = super.method_10221(value);
        return id != null ? id : defaultId;
    }
}
