// Stand-in for Minecraft's TotemParticle (class_734): the totem-of-undying particle.
package net.minecraft;

public class class_734 extends class_703 {
}
