// Stand-in for Minecraft's LightmapTextureManager (class_765): only its type is needed here.
package net.minecraft;

public class class_765 {
}
