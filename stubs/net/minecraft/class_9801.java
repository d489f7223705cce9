// Stand-in for Minecraft's BuiltBuffer (class_9801): the vertices of one finished buffer.
package net.minecraft;

public class class_9801 {

    private final class_293.class_5596 drawMode;
    private final class_293 format;
    private final int vertexCount;

    class_9801(class_293.class_5596 drawMode, class_293 format, int vertexCount) {
        this.drawMode = drawMode;
        this.format = format;
        this.vertexCount = vertexCount;
    }
}
