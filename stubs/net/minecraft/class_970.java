// Stand-in for Minecraft's ArmorFeatureRenderer (class_970): only its type is needed here.
package net.minecraft;

public class class_970 {
}
