// Stand-in for Minecraft's EntityRenderDispatcher (class_898): the camera rotation.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_898 {

    public Quaternionf method_24197() {
        return new Quaternionf();
    }

    // drawVector: one line from offset along vec, in an ARGB colour.
    private static void method_61171(class_4587 matrices, class_4588 vertices, Vector3f offset, class_243 vec, int color) {
        vertices.method_22912(offset.x(), offset.y(), offset.z())
            .method_1336(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, color >>> 24);
        vertices.method_22912((float) (offset.x() + vec.field_1352), (float) (offset.y() + vec.field_1351),
                (float) (offset.z() + vec.field_1350))
            .method_1336(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, color >>> 24);
    }
}
