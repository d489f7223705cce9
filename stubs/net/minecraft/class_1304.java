// Stand-in for Minecraft's EquipmentSlot (class_1304): the slots the mod compares against.
package net.minecraft;

public enum class_1304 {
    field_6173,
    field_6166,
    field_6172,
    field_6169
}
