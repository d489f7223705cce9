// Stand-in for Minecraft's InGameHud (class_329): only its type is needed here.
package net.minecraft;

public class class_329 {
}
