// Stand-in for Minecraft's Mouse (class_312): the cursor position.
package net.minecraft;

public class class_312 {

    /**
     * Never set, so the cursor stays at 0, 0.
     */
    private double x;
    private double y;

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }
}
