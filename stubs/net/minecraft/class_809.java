// Stand-in for Minecraft's ModelTransformation (class_809): the ground display transform.
package net.minecraft;

import org.joml.Vector3f;

public class class_809 {

    public final class_804 field_4303 = new class_804(new Vector3f(1.0F, 1.0F, 1.0F));

    /**
     * Ignores the mode; Minecraft returns the transform for each mode.
     */
    public class_804 method_3503(class_811 mode) {
        return field_4303;
    }
}
