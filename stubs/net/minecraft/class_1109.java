// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a sound at a position.
package net.minecraft;

public class class_1109 implements class_1113 {

    private final class_3414 sound;
    private final float volume;

    /**
     * Category, pitch, random and position are dropped here, unlike the game, which keeps them.
     */
    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_5819 random,
                      double x, double y, double z) {
        this.sound = sound;
        this.volume = volume;
    }

    @Override
    public class_2960 method_4775() {
        return sound.method_14833();
    }

    @Override
    public float method_4781() {
        return volume;
    }
}
