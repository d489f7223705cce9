// Stand-in for Minecraft's BlockState (class_2680): only its type is needed here.
package net.minecraft;

public class class_2680 {
}
