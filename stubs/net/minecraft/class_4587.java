// Stand-in for Minecraft's MatrixStack (class_4587): counts pushes and pops; no transform maths.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4587 {

    private int depth;

    public void method_22903() {
        depth++;
    }

    public void method_22909() {
        if (depth == 0) {
            throw new IllegalStateException("pop without push");
        }
        depth--;
    }

    /**
     * This and the scale and rotate methods below are empty; the game applies each to the top
     * matrix.
     */
    public void method_46416(float x, float y, float z) {
    }

    public void method_22905(float x, float y, float z) {
    }

    public void method_22907(Quaternionf quaternion) {
    }

    public int getDepth() {
        return depth;
    }
}
