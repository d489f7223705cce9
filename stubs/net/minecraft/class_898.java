// Stand-in for Minecraft's EntityRenderDispatcher (class_898): the camera rotation.
package net.minecraft;

import org.joml.Quaternionf;

public class class_898 {

    /**
     * Always identity; Minecraft returns the camera's current rotation.
     */
    public Quaternionf method_24197() {
        return new Quaternionf();
    }
}
