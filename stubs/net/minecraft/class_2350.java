// Stand-in for Minecraft's Direction (class_2350): the face the mod keeps.
package net.minecraft;

public enum class_2350 {
    field_11035
}
