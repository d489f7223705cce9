// Stand-in for Minecraft's RenderTickCounter (class_9779): only its type is needed here.
package net.minecraft;

public interface class_9779 {
}
