// Stand-in for Minecraft's LivingEntityRenderer (class_922): only its type is needed here.
package net.minecraft;

public class class_922 {
}
