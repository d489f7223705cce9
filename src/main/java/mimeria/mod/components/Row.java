package mimeria.mod.components;

import mimeria.mod.features.KeystrokesFeature;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_332;

/**
 * One row of the keystrokes overlay: its keys side by side across the row's width, one pixel
 * apart. A null key keeps its slot empty, so the forward key sits centred above left/back/right.
 */
public class Row {
    private static final int SLOT_GAP = 1;

    private final int height;
    private final List<RenderableButton> buttons = new ArrayList<>();

    public Row(int x, int y, int width, int height, KeystrokesFeature feature, class_304... keys) {
        this.height = height;
        // InGameHudMixin widens the row until these divisions are exact for two and three keys.
        int slotWidth = (width - SLOT_GAP * (keys.length - 1)) / keys.length;
        for (int i = 0; i < keys.length; i++) {
            // A null key adds no button but still takes its slot, which leaves a gap.
            if (keys[i] != null) {
                buttons.add(new RenderableButton(x + i * (slotWidth + SLOT_GAP), y, slotWidth, height, keys[i], feature));
            }
        }
    }

    /**
     * Only the vertical position moves; the x positions and widths set in the constructor stay.
     */
    public void setY(int y) {
        for (RenderableButton button : buttons) {
            button.y = y;
        }
    }

    public int getHeight() {
        return height;
    }

    public void render(class_332 context, float tickDelta) {
        for (RenderableButton button : buttons) {
            button.render(context, tickDelta);
        }
    }
}
