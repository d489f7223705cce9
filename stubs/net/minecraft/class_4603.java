// Stand-in for Minecraft's InGameOverlayRenderer (class_4603): only its type is needed here.
package net.minecraft;

public class class_4603 {
}
