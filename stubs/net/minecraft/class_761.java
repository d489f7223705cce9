// Stand-in for Minecraft's WorldRenderer (class_761): writes a box's twelve edges as line vertices.
package net.minecraft;

public class class_761 {

    public static void method_22982(class_4587 matrices, class_4588 vertices, class_238 box, float red, float green,
                                    float blue, float alpha) {
        // Corner bits 0, 1 and 2 pick the max side on x, y and z; each edge joins two corners that
        // differ in one bit.
        for (int corner = 0; corner < 8; corner++) {
            for (int axis = 0; axis < 3; axis++) {
                if ((corner & 1 << axis) == 0) {
                    corner(vertices, box, corner, red, green, blue, alpha);
                    corner(vertices, box, corner | 1 << axis, red, green, blue, alpha);
                }
            }
        }
    }

    private static void corner(class_4588 vertices, class_238 box, int corner, float red, float green, float blue,
                               float alpha) {
        vertices.method_22912(
                (float) ((corner & 1) == 0 ? box.field_1323 : box.field_1320),
                (float) ((corner & 2) == 0 ? box.field_1322 : box.field_1325),
                (float) ((corner & 4) == 0 ? box.field_1321 : box.field_1324))
            .method_1336((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255));
    }
}
