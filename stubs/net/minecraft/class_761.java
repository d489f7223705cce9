// Stand-in for Minecraft's WorldRenderer (class_761): only mixins draw boxes, and they never run here.
package net.minecraft;

public class class_761 {

    /**
     * Draws nothing; Minecraft writes the box's edges to the vertices.
     */
    public static void method_22982(class_4587 matrices, class_4588 vertices, class_238 box, float red, float green,
                                    float blue, float alpha) {
    }
}
