// Stand-in for Minecraft's ElytraFeatureRenderer (class_979): only its type is needed here.
package net.minecraft;

public class class_979 {
}
