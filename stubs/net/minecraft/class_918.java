// Stand-in for Minecraft's ItemRenderer (class_918): no models are baked here, so none is found.
package net.minecraft;

public class class_918 {

    /**
     * Null here; Minecraft falls back to the missing model.
     */
    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) {
        return null;
    }

    public void method_23179(class_1799 stack, class_811 renderMode, boolean leftHanded, class_4587 matrices,
                             class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
    }
}
