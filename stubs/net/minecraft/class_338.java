// Stand-in for Minecraft's ChatHud (class_338): only its type is needed here.
package net.minecraft;

public class class_338 {
}
