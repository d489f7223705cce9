// Stand-in for Minecraft's Entity (class_1297): id, UUID, name, position and world. The box, eye
// height and look vector are read only by mixins, which never run here, so they are left empty.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 implements class_1275, class_5568 {

    private static int nextId = 1;

    private final int id = nextId++;
    private final UUID uuid;
    private final class_2561 name;
    private final class_1937 world;
    private double x;
    private double y;
    private double z;
    private boolean sneaking;

    protected class_1297(class_1937 world, UUID uuid, class_2561 name) {
        this.world = world;
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public int method_5628() {
        return id;
    }

    @Override
    public UUID method_5667() {
        return uuid;
    }

    @Override
    public class_2561 method_5477() {
        return name;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_238 method_5829() {
        return new class_238(x, y, z, x, y, z);
    }

    public float method_5751() {
        return 0.0F;
    }

    public class_243 method_5828(float tickDelta) {
        return new class_243(0.0, 0.0, 0.0);
    }

    public boolean method_21751() {
        return sneaking;
    }

    public class_1937 method_37908() {
        return world;
    }
}
