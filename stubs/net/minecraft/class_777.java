// Stand-in for Minecraft's BakedQuad (class_777): a quad and the face it points at.
package net.minecraft;

public class class_777 {

    private final class_2350 face;

    public class_777(class_2350 face) {
        this.face = face;
    }

    public class_2350 method_3358() {
        return face;
    }
}
