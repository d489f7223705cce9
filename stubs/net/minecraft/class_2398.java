// Stand-in for Minecraft's ParticleTypes (class_2398): the crit particle types the mod tells apart.
package net.minecraft;

public final class class_2398 {

    public static final class_2400 field_11205 = new class_2400();
    public static final class_2400 field_11208 = new class_2400();
    public static final class_2400 field_11227 = new class_2400();

    private class_2398() {
    }
}
