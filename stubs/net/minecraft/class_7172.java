// Stand-in for Minecraft's SimpleOption (class_7172): a named option value; setting it is logged.
package net.minecraft;

public final class class_7172<T> {

    private final String key;
    private T value;

    class_7172(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public T method_41753() {
        return value;
    }

    /**
     * Sets any value unchecked and logs it; Minecraft validates it first.
     */
    public void method_41748(T value) {
        this.value = value;
        System.out.println("[game] option " + key + " = " + value);
    }
}
