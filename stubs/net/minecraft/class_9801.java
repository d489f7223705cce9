// Stand-in for Minecraft's BuiltBuffer (class_9801): one finished buffer, with nothing in it here.
package net.minecraft;

public class class_9801 {
}
