// Stand-in for Minecraft's Window (class_1041): a fixed 854x480 window at GUI scale 2.
package net.minecraft;

public final class class_1041 {

    private static final int SCALE = 2;

    private final long handle;
    private final int width;
    private final int height;

    class_1041(long handle, int width, int height) {
        this.handle = handle;
        this.width = width;
        this.height = height;
    }

    public long method_4490() {
        return handle;
    }

    public int method_4480() {
        return width;
    }

    public int method_4507() {
        return height;
    }

    /**
     * The scale is fixed at 2 here; in the game the GUI scale setting decides it.
     */
    public int method_4486() {
        return width / SCALE;
    }

    public int method_4502() {
        return height / SCALE;
    }
}
