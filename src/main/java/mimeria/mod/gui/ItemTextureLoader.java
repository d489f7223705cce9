/*
 * Turns Minecraft item textures into ModernUI Drawables. Each lookup tries a fixed order of PNG
 * paths, textures/item, then textures/block, then block with an _inventory suffix. For an item it
 * finally tries the texture of its model's particle sprite. Each candidate is decoded with
 * class_1011, and its pixels are repacked from the decoder's byte order into ARGB and wrapped in
 * PixelDrawable, which paints one rectangle per pixel. Resource lookups go through the game's
 * resource manager, or through the pack from VanillaResourcePackHolder for the vanilla-only path.
 * Any missing file or exception becomes a null result.
 */
package mimeria.mod.gui;

import mimeria.mod.util.VanillaResourcePackHolder;

import icyllis.modernui.graphics.Canvas;
import icyllis.modernui.graphics.Paint;
import icyllis.modernui.graphics.Rect;
import icyllis.modernui.graphics.drawable.Drawable;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_7367;
import net.minecraft.class_7923;
import net.minecraft.class_918;

/**
 * Loads Minecraft item textures from resources and provides them as ModernUI Drawables.
 */
public final class ItemTextureLoader {

    /**
     * Loads the icon texture for an item (by registry path, e.g. "netherite_sword", "dirt").
     * Returns a Drawable backed by the PNG pixels, or null if the texture cannot be loaded.
     */
    public static Drawable loadItemDrawable(String itemRegistryPath) {
        // Null or empty input returns null before any registry or resource lookup.
        if (itemRegistryPath == null || itemRegistryPath.isEmpty()) {
            return null;
        }
        try {
            // The id always uses the minecraft namespace. A result equal to class_1802.field_8162
            // is treated as no item, and the code falls through to the plain path search.
            class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", itemRegistryPath));
            if (item != null && item != class_1802.field_8162) {
                // When the id resolves, this result is returned as is. Even a null here does not
                // reach the path search below.
                return loadItemDrawable(item);
            }
        } catch (Exception ignored) {}
        class_310 mc = class_310.method_1551();
        if (mc == null) {
            return null;
        }
        // For input dirt, this tries textures/item/dirt.png, then textures/block/dirt.png, then
        // textures/block/dirt_inventory.png. The first one that decodes wins.
        Drawable drawable = loadFromPath(mc, "minecraft", "textures/item/" + itemRegistryPath + ".png");
        if (drawable != null) {
            return drawable;
        }
        drawable = loadFromPath(mc, "minecraft", "textures/block/" + itemRegistryPath + ".png");
        if (drawable != null) {
            return drawable;
        }
        return loadFromPath(mc, "minecraft", "textures/block/" + itemRegistryPath + "_inventory.png");
    }

    /**
     * Loads the icon texture for an item.
     */
    public static Drawable loadItemDrawable(class_1792 item) {
        if (item == null || item == class_1802.field_8162) {
            return null;
        }
        // Only the registry path is kept. The first three lookups always use the minecraft
        // namespace, even for items registered elsewhere.
        String path = class_7923.field_41178.method_10221(item).method_12832();
        class_310 mc = class_310.method_1551();
        if (mc == null) {
            return null;
        }
        Drawable drawable = loadFromPath(mc, "minecraft", "textures/item/" + path + ".png");
        if (drawable != null) {
            return drawable;
        }
        drawable = loadFromPath(mc, "minecraft", "textures/block/" + path + ".png");
        if (drawable != null) {
            return drawable;
        }
        drawable = loadFromPath(mc, "minecraft", "textures/block/" + path + "_inventory.png");
        if (drawable != null) {
            return drawable;
        }
        // Fall back to the texture of the model's particle sprite
        class_2960 spriteId = resolveParticleSpriteId(item);
        if (spriteId != null) {
            String texPath = "textures/" + spriteId.method_12832() + ".png";
            // Unlike the earlier attempts, this uses the sprite id's own namespace, so textures
            // outside the minecraft namespace can load here.
            drawable = loadFromPath(mc, spriteId.method_12836(), texPath);
            if (drawable != null) {
                return drawable;
            }
        }
        return null;
    }

    /**
     * Loads an item icon from the vanilla resource pack only.
     * Returns null if the vanilla file cannot be found.
     */
    public static Drawable loadItemDrawableFromVanillaOnly(String itemRegistryPath) {
        // There is no sprite or resource-manager fallback when the holder has no pack, so the
        // result is null.
        class_3262 pack = VanillaResourcePackHolder.get();
        if (pack == null) {
            return null;
        }
        // Tries item, then block. Unlike the other lookups there is no _inventory attempt.
        Drawable drawable = loadFromVanillaPack(pack, "textures/item/" + itemRegistryPath + ".png");
        if (drawable != null) {
            return drawable;
        }
        drawable = loadFromVanillaPack(pack, "textures/block/" + itemRegistryPath + ".png");
        if (drawable != null) {
            return drawable;
        }
        class_1792 item;
        try {
            item = class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", itemRegistryPath));
        } catch (Exception e) {
            return null;
        }
        if (item == null || item == class_1802.field_8162) {
            return null;
        }
        class_2960 spriteId = resolveParticleSpriteId(item);
        // A sprite from another namespace is rejected, since only minecraft files are looked up in
        // the vanilla pack.
        if (spriteId == null || !"minecraft".equals(spriteId.method_12836())) {
            return null;
        }
        return loadFromVanillaPack(pack, "textures/" + spriteId.method_12832() + ".png");
    }

    /**
     * Builds a fresh single stack and asks the item renderer for its model, passing null for the
     * two context arguments and 0 for the last. It returns the id from the model sprite's
     * method_45851 contents. Any missing step or exception yields null.
     */
    private static class_2960 resolveParticleSpriteId(class_1792 item) {
        try {
            class_310 mc = class_310.method_1551();
            if (mc == null) {
                return null;
            }
            class_918 itemRenderer = mc.method_1480();
            if (itemRenderer == null) {
                return null;
            }
            class_1087 model = itemRenderer.method_4019(new class_1799(item), null, null, 0);
            if (model == null) {
                return null;
            }
            class_1058 sprite = model.method_4711();
            if (sprite == null || sprite.method_45851() == null) {
                return null;
            }
            return sprite.method_45851().method_45816();
        } catch (Exception ignored) {
            return null;
        }
    }

    private static Drawable loadFromVanillaPack(class_3262 pack, String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        try {
            // A null supplier means the pack has no such file.
            class_7367<InputStream> supplier = pack.method_14405(class_3264.field_14188, id);
            if (supplier == null) {
                return null;
            }
            try (InputStream in = supplier.get()) {
                if (in == null) {
                    return null;
                }
                try (class_1011 image = class_1011.method_4310(class_1011.class_1012.field_4997, in)) {
                    int w = image.method_4307();
                    // An animated texture stacks its square frames downwards; the first is the icon.
                    int h = Math.min(image.method_4323(), w);
                    if (w <= 0 || h <= 0) {
                        return null;
                    }
                    // Pixels are stored row-major, so pixel (x, y) is at index y * w + x.
                    // PixelDrawable reads them in the same order.
                    int[] argb = new int[w * h];
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            int abgr = image.method_4315(x, y);
                            int a = (abgr >> 24) & 0xFF;
                            int b = (abgr >> 16) & 0xFF;
                            int g = (abgr >> 8) & 0xFF;
                            int r = abgr & 0xFF;
                            // Swaps the low and high colour bytes. For example, 0xFF0000FF read
                            // from the image becomes 0xFFFF0000 once repacked.
                            argb[y * w + x] = (a << 24) | (r << 16) | (g << 8) | b;
                        }
                    }
                    return new PixelDrawable(argb, w, h);
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads a drawable from a PNG file on disk.
     */
    public static Drawable loadDrawableFromFile(Path path) {
        // Files from disk are not cropped to a square, so an animated strip is returned whole.
        if (path == null || !Files.isRegularFile(path)) {
            return null;
        }
        try (InputStream in = Files.newInputStream(path);
             class_1011 image = class_1011.method_4310(class_1011.class_1012.field_4997, in)) {
            int w = image.method_4307();
            int h = image.method_4323();
            if (w <= 0 || h <= 0) {
                return null;
            }
            int[] argb = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int abgr = image.method_4315(x, y);
                    int a = (abgr >> 24) & 0xFF;
                    int b = (abgr >> 16) & 0xFF;
                    int g = (abgr >> 8) & 0xFF;
                    int r = abgr & 0xFF;
                    argb[y * w + x] = (a << 24) | (r << 16) | (g << 8) | b;
                }
            }
            return new PixelDrawable(argb, w, h);
        } catch (Exception e) {
            return null;
        }
    }

    private static Drawable loadFromPath(class_310 mc, String namespace, String path) {
        class_2960 id = class_2960.method_60655(namespace, path);
        try {
            // An empty Optional means no pack in the resource manager provides this id, so the
            // next candidate path gets its turn.
            Optional<class_3298> opt = mc.method_1478().method_14486(id);
            if (opt.isEmpty()) {
                return null;
            }
            try (InputStream in = opt.get().method_14482();
                 class_1011 image = class_1011.method_4310(class_1011.class_1012.field_4997, in)) {
                int w = image.method_4307();
                // An animated texture stacks its square frames downwards; the first is the icon.
                int h = Math.min(image.method_4323(), w);
                if (w <= 0 || h <= 0) {
                    return null;
                }
                int[] argb = new int[w * h];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int abgr = image.method_4315(x, y);
                        int a = (abgr >> 24) & 0xFF;
                        int b = (abgr >> 16) & 0xFF;
                        int g = (abgr >> 8) & 0xFF;
                        int r = abgr & 0xFF;
                        argb[y * w + x] = (a << 24) | (r << 16) | (g << 8) | b;
                    }
                }
                return new PixelDrawable(argb, w, h);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A simple Drawable that draws pixel data scaled to the requested size.
     * Uses nearest-neighbor style (no blurring) so the icon stays pixelated.
     */
    private static final class PixelDrawable extends Drawable {
        /**
         * ARGB pixels in row-major order, srcWidth by srcHeight.
         */
        private final int[] pixels;
        private final int srcWidth;
        private final int srcHeight;

        PixelDrawable(int[] pixels, int srcWidth, int srcHeight) {
            this.pixels = pixels;
            this.srcWidth = srcWidth;
            this.srcHeight = srcHeight;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Nothing is drawn for empty bounds or a zero-sized source.
            if (b.isEmpty() || srcWidth <= 0 || srcHeight <= 0) {
                return;
            }
            canvas.save();
            try {
                // For example, a 16-pixel source in 32-pixel bounds gives a scale of 2.0, so each
                // source pixel becomes a 2x2 rectangle.
                float scaleX = (float) b.width() / srcWidth;
                float scaleY = (float) b.height() / srcHeight;
                Paint paint = new Paint();
                paint.setAntiAlias(false);
                paint.setColorFilter(null);
                for (int sy = 0; sy < srcHeight; sy++) {
                    for (int sx = 0; sx < srcWidth; sx++) {
                        int argb = pixels[sy * srcWidth + sx];
                        int a = (argb >> 24) & 0xFF;
                        // Fully transparent pixels are skipped. Partly transparent ones are drawn
                        // with their alpha kept in the colour.
                        if (a == 0) continue;
                        paint.setColor(argb);
                        float left = b.left + sx * scaleX;
                        float top = b.top + sy * scaleY;
                        // The extra 0.5 on each side makes neighbouring rectangles overlap
                        // slightly. This prevents thin gaps when the scale is fractional, such as
                        // 1.5.
                        canvas.drawRect(left, top, left + scaleX + 0.5f, top + scaleY + 0.5f, paint);
                    }
                }
            } finally {
                // Pairs with save() above even if drawing throws, so the canvas state is always
                // restored.
                canvas.restore();
            }
        }
    }
}
