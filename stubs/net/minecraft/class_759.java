// Stand-in for Minecraft's HeldItemRenderer (class_759); its state is reached only by mixins, which
// never run here.
package net.minecraft;

public class class_759 {
}
