// Stand-in for Minecraft's Entity (class_1297): id, UUID, name, position and world.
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
    // Player-sized, like every entity here; the look direction stays at yaw 0, pitch 0.
    private final float width = 0.6F;
    private final float height = 1.8F;
    private final float standingEyeHeight = 1.62F;
    private float yaw;
    private float pitch;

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
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public float method_5751() {
        return standingEyeHeight;
    }

    public class_243 method_5828(float tickDelta) {
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        double horizontal = Math.cos(pitchRad);
        return new class_243(Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean method_21751() {
        return sneaking;
    }

    public class_1937 method_37908() {
        return world;
    }
}
