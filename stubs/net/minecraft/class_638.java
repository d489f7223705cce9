// Stand-in for Minecraft's ClientWorld (class_638): the loaded world and its time of day.
package net.minecraft;

public class class_638 extends class_1937 {

    private long timeOfDay;

    public void method_8435(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public long getTimeOfDay() {
        return timeOfDay;
    }
}
