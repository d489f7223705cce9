// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and damage.
package net.minecraft;

public final class class_1799 {

    private final class_1792 item;
    private int count;
    private int damage;

    /**
     * Count is always 1 and damage is always 0 here, with no way to change them.
     */
    public class_1799(class_1792 item) {
        this.item = item == null ? class_1802.field_8162 : item;
        this.count = 1;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public int method_7919() {
        return damage;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
