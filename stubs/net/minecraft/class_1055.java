// Stand-in for Minecraft's TextureStitcher (class_1055): only its Stitchable type is needed here.
package net.minecraft;

public class class_1055 {

    public interface class_7769 {

        class_2960 method_45816();
    }
}
