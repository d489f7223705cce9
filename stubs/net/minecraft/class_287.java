// Stand-in for Minecraft's BufferBuilder (class_287): counts the vertices written to it; their other
// attributes are taken and dropped.
package net.minecraft;

public class class_287 implements class_4588 {

    private final class_293.class_5596 drawMode;
    private final class_293 format;
    private int vertexCount;

    class_287(class_293.class_5596 drawMode, class_293 format) {
        this.drawMode = drawMode;
        this.format = format;
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        vertexCount++;
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    @Override
    public class_4588 method_60796(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22921(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    public class_9801 method_60800() {
        if (vertexCount == 0) {
            throw new IllegalStateException("BufferBuilder was empty");
        }
        return new class_9801(drawMode, format, vertexCount);
    }
}
