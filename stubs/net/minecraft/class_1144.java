// Stand-in for Minecraft's SoundManager (class_1144): playing a sound is logged with its id and
// volume.
package net.minecraft;

public class class_1144 {

    public void method_4873(class_1113 sound) {
        System.out.println("[game] sound played: " + sound.method_4775() + " volume " + sound.method_4781());
    }
}
