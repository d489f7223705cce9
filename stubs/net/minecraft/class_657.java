// Stand-in for Minecraft's DamageParticle (class_657): the crit particle.
package net.minecraft;

public class class_657 extends class_703 {
}
