// Stand-in for Minecraft's HeldItemRenderer (class_759): the held stacks and equip progress.
package net.minecraft;

public class class_759 {

    private float field_4043;
    private float field_4053;
    private float field_4052;
    private float field_4051;
    private class_1799 field_4047 = new class_1799(class_1802.field_8162);
    private class_1799 field_4048 = new class_1799(class_1802.field_8162);

    public void method_22976(float tickDelta, class_4587 matrices, class_4597.class_4598 vertexConsumers,
                             class_746 player, int light) {
    }
}
