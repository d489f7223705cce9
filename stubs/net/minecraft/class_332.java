// Stand-in for Minecraft's DrawContext (class_332): nothing is drawn; fills and texts are recorded
// so what a frame would show can be read back.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {

    /** Each fill as {x1, y1, x2, y2, color}. */
    public final List<int[]> fills = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final class_310 client;

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        this.client = client;
    }

    public int method_51421() {
        return client.method_22683().method_4486();
    }

    public void method_51741(Runnable drawCallback) {
        drawCallback.run();
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new int[] {x1, y1, x2, y2, color});
    }

    /**
     * The layer is ignored and the fill is recorded like a plain one; the game draws it with that
     * layer.
     */
    public void method_51739(class_1921 layer, int x1, int y1, int x2, int y2, int color) {
        method_25294(x1, y1, x2, y2, color);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        texts.add(text.getString());
        return x + textRenderer.method_27525(text);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_51439(textRenderer, text, x, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_51439(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color, true);
    }

    /**
     * This and the overlay method below have empty bodies and record nothing; the game renders the
     * item and its slot decorations.
     */
    public void method_51427(class_1799 stack, int x, int y) {
    }

    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
    }
}
