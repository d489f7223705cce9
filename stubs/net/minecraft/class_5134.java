// Stand-in for Minecraft's EntityAttributes (class_5134): only its type is needed here.
package net.minecraft;

public class class_5134 {
}
