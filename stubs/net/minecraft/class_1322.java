// Stand-in for Minecraft's EntityAttributeModifier (class_1322): only its type is needed here.
package net.minecraft;

public class class_1322 {
}
