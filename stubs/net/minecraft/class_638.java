// Stand-in for Minecraft's ClientWorld (class_638): the loaded world; only the time changer's mixins
// set its time of day, and they never run here.
package net.minecraft;

public class class_638 extends class_1937 {

    /**
     * Ignores the value; Minecraft's stores it as the world's time of day.
     */
    public void method_8435(long timeOfDay) {
    }
}
