// Stand-in for Minecraft's NativeImage (class_1011): pixels held as ABGR ints like the game's,
// read from and written to PNG with javax.imageio.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

public final class class_1011 implements AutoCloseable {

    private final int width;
    private final int height;
    private final int[] abgr;

    /**
     * The useStb flag is ignored here; the game uses it to choose how the pixel memory is
     * allocated.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.abgr = new int[width * height];
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        return method_4310(class_1012.field_4997, stream);
    }

    public static class_1011 method_4310(class_1012 format, InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("Could not load image: not a PNG");
        }
        class_1011 out = new class_1011(image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < out.height; y++) {
            for (int x = 0; x < out.width; x++) {
                int argb = image.getRGB(x, y);
                out.abgr[y * out.width + x] = (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
            }
        }
        return out;
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    /**
     * There is no bounds check here, so an x past the width reads from the next row; the game
     * throws IllegalArgumentException instead.
     */
    public int method_4315(int x, int y) {
        return abgr[y * width + x];
    }

    public void method_4305(int x, int y, int color) {
        abgr[y * width + x] = color;
    }

    public void method_4314(Path path) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = abgr[y * width + x];
                image.setRGB(x, y, (c & 0xFF00FF00) | ((c >> 16) & 0xFF) | ((c & 0xFF) << 16));
            }
        }
        try (var out = Files.newOutputStream(path)) {
            ImageIO.write(image, "png", out);
        }
    }

    /**
     * Nothing is freed here; the game releases the image's native memory.
     */
    @Override
    public void close() {
    }

    public enum class_1012 {
        field_4997
    }
}
