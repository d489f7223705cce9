// Stand-in for Minecraft's ItemEntityRenderer (class_916).
package net.minecraft;

public class class_916 extends class_897<class_1542> {

    private final class_918 field_4726 = new class_918();
    private final class_5819 field_4725 = class_5819.method_43047();

    public class_916(class_5617.class_5618 ctx) {
        super(ctx);
    }
}
