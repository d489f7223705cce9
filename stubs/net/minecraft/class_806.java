// Stand-in for Minecraft's ModelOverrideList (class_806): only its type is needed here.
package net.minecraft;

public class class_806 {
}
