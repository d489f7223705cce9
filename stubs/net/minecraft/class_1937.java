// Stand-in for Minecraft's World (class_1937): particles added to it are dropped, since nothing is
// drawn here.
package net.minecraft;

public abstract class class_1937 {

    public void method_8466(class_2394 parameters, boolean alwaysSpawn, double x, double y, double z,
                            double velocityX, double velocityY, double velocityZ) {
    }

    public void method_17452(class_2394 parameters, boolean alwaysSpawn, double x, double y, double z,
                             double velocityX, double velocityY, double velocityZ) {
    }
}
