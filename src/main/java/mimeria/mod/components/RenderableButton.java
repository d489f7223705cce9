/*
 * Draws one on-screen key tile per instance. Each render call reads the key state, works out an
 * animation progress, fills the background (or expanding bursts in EGG mode), then centers the
 * key's label, or a short bar for the jump sentinel, in the tile. Animation state lives in static
 * maps keyed by the key's method_1431 string, so it outlives instances and is shared by any tiles
 * with the same id. Labels come from getDisplayText, and click keys may add a CPS count on a
 * second line. Styled text is cached per bold flag and string.
 */
package mimeria.mod.components;

import mimeria.mod.features.KeystrokesFeature;
import mimeria.mod.util.ClickCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public class RenderableButton {
    /**
     * Smoothed press progress per key id for the non-EGG, non-NONE modes, carried between frames;
     * a missing entry counts as 0.
     */
    private static final Map<String, Float> KEY_PRESS_PROGRESS = new HashMap<>();
    /**
     * Active bursts per key id, oldest first; a list is created on the first EGG frame for an id
     * and stays in the map afterwards.
     */
    private static final Map<String, List<EggBurst>> KEY_EGG_BURSTS = new HashMap<>();
    /**
     * Pressed state seen on the previous EGG frame per id, used to spot the press edge that spawns
     * a burst.
     */
    private static final Map<String, Boolean> KEY_LAST_PRESSED = new HashMap<>();
    /**
     * Holds ids whose key was still pressed when a burst finished; an id is removed on any EGG
     * frame where its key is not pressed.
     */
    private static final Set<String> KEY_EGG_HELD_AFTER_BURST = new HashSet<>();
    /**
     * Grows by one entry per distinct bold flag and text pair, so each new CPS number shown adds
     * an entry.
     */
    private static final Map<String, class_2561> STYLED_TEXT_CACHE = new HashMap<>();

    private static final long EGG_ADVANCE_INTERVAL_NANOS = 50_000_000L;
    /**
     * A press while eight bursts are still growing adds no new burst.
     */
    private static final int MAX_EGG_BURSTS_PER_KEY = 8;
    /**
     * Multiplied by tickDelta, so the lerp jumps straight to its target once tickDelta reaches
     * 1/22, about 0.045.
     */
    private static final float ANIM_SPEED = 22.0f;
    private static final float EGG_BURST_PER_TICK = 0.18f;
    /**
     * At full progress the TYPING animation moves the tile down 2 px and shrinks it to 92%.
     */
    private static final float PRESS_OFFSET_Y = 2.0f;
    private static final float PRESS_SCALE = 0.92f;

    private final int x;
    /**
     * Unlike the other coordinates, y is public and mutable, and render reads it every frame, so
     * moving it moves the tile.
     */
    public int y;
    private final int width;
    private final int height;
    private final class_304 key;
    private final KeystrokesFeature feature;

    /**
     * One expanding shape. Progress is its diameter as a multiple of the key's shorter side, or of
     * both sides for ellipse keys.
     */
    private static final class EggBurst {

        float progress;
        long lastAdvanceTimeNanos;

        EggBurst(float progress, long lastAdvanceTimeNanos) {
            this.progress = progress;
            this.lastAdvanceTimeNanos = lastAdvanceTimeNanos;
        }
    }

    /**
     * Key and feature are read on every frame, so setting changes apply without rebuilding the
     * tile.
     */
    public RenderableButton(int x, int y, int width, int height, class_304 key, KeystrokesFeature feature) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.key = key;
        this.feature = feature;
    }

    public void render(class_332 context, float tickDelta) {
        // Pressed state and id are read once per frame and reused by every step below.
        boolean isPressed = this.key.method_1434();
        String keyId = this.key.method_1431();
        List<EggBurst> activeBursts = null;

        // Progress: 0 = idle, 1 = press. For EGG = progress of the first active burst
        float progress;
        // The mode is read each frame; switching modes leaves the other mode's map entries in
        // place, and they resume from there if switched back.
        KeystrokesFeature.AnimationType animType = feature.getAnimationType();
        if (animType == KeystrokesFeature.AnimationType.EGG) {
            if (!isPressed) {

                // Releasing the key clears its held-after-burst mark.
                KEY_EGG_HELD_AFTER_BURST.remove(keyId);
            }
            // Diameter, as a multiple of the shorter side, at which a burst covers the whole key.
            // For a 20x20 key that is sqrt(800)/20 ≈ 1.414; for 40x20 it is sqrt(2000)/20 ≈ 2.236.
            // The ellipse keys scale both axes, so sqrt(2) reaches the corners.
            float fullCoverageProgress = isMouseOrSpaceKey()
                    ? (float) Math.sqrt(2)
                    : (float) (Math.sqrt(width * width + height * height) / Math.min(width, height));

            // An id seen for the first time counts as not pressed, so a key held at the first EGG
            // frame still spawns a burst.
            boolean lastPressed = KEY_LAST_PRESSED.getOrDefault(keyId, false);
            boolean justTriggered = isPressed && !lastPressed;
            List<EggBurst> bursts = KEY_EGG_BURSTS.computeIfAbsent(keyId, k -> new ArrayList<>());
            if (justTriggered && bursts.size() < MAX_EGG_BURSTS_PER_KEY) {

                // A new burst starts at 0 and is skipped when drawing until its first 50 ms step.
                bursts.add(new EggBurst(0f, System.nanoTime()));
            }
            // Stored only after the edge test, so the comparison always uses the previous frame's
            // state.
            KEY_LAST_PRESSED.put(keyId, isPressed);

            long now = System.nanoTime();
            double eggSpeed = feature.getEggSpeed();
            for (var it = bursts.iterator(); it.hasNext(); ) {
                EggBurst burst = it.next();
                // Bursts advance in fixed 50 ms steps, not per frame, so their speed does not
                // depend on frame rate; steps that fell between two frames are all taken. At speed
                // 1 each step adds 0.18, so a square key is covered after 8 steps, about 0.4 s.
                while (now - burst.lastAdvanceTimeNanos >= EGG_ADVANCE_INTERVAL_NANOS) {
                    // Adding the interval, rather than setting the time to now, keeps the
                    // remainder: after 120 ms, two steps run and 20 ms carries over.
                    burst.lastAdvanceTimeNanos += EGG_ADVANCE_INTERVAL_NANOS;
                    burst.progress += (float) (EGG_BURST_PER_TICK * eggSpeed);
                }
                // Once a burst covers the key it is dropped; if the key is still held, the plain
                // pressed background takes over.
                if (burst.progress >= fullCoverageProgress) {
                    it.remove();
                    if (isPressed) {
                        KEY_EGG_HELD_AFTER_BURST.add(keyId);
                    }
                }
            }
            activeBursts = bursts;
            progress = activeBursts.isEmpty() ? 0f : activeBursts.get(0).progress;
        } else {
            if (animType != KeystrokesFeature.AnimationType.NONE) {
                // Eases toward 1 while pressed and 0 when released. From 0 with tickDelta 0.02,
                // lerpAmount is 0.44, giving 0.44, then about 0.686 on the next frame.
                float prev = KEY_PRESS_PROGRESS.getOrDefault(keyId, 0f);
                float target = isPressed ? 1f : 0f;
                float lerpAmount = Math.min(1f, ANIM_SPEED * tickDelta);
                progress = prev + (target - prev) * lerpAmount;
                KEY_PRESS_PROGRESS.put(keyId, progress);
            } else {
                // NONE snaps straight between the two states with no stored history.
                progress = isPressed ? 1f : 0f;
            }
        }

        String displayText = getDisplayText(this.key);
        int fillColor = isPressed ? feature.getPressedBackgroundColor() : feature.getBackgroundColor();
        int textColor = isPressed ? feature.getPressedKeyColor() : feature.getKeyColor();

        class_310 client = class_310.method_1551();
        class_4587 matrices = context.method_51448();
        // Tile center, used as the pivot for every scale below.
        float centerX = this.x + this.width / 2f;
        float centerY = this.y + this.height / 2f;

        // Every push here needs a matching pop on each return path. The jump path pops once, and
        // the text paths pop twice because of the second push before the text is scaled.
        matrices.method_22903();

        if (animType == KeystrokesFeature.AnimationType.TYPING) {
            // Progress 0.5 gives scale 0.96 and a 1 px drop.
            float scale = 1f - (1f - PRESS_SCALE) * progress;
            float offsetY = PRESS_OFFSET_Y * progress;
            // The downward offset comes first; then the tile is scaled about its center by moving
            // the center to the origin, scaling, and moving back.
            matrices.method_46416(0, offsetY, 0);
            matrices.method_46416(centerX, centerY, 0);
            matrices.method_22905(scale, scale, 1f);
            matrices.method_46416(-centerX, -centerY, 0);
        }

        if (animType == KeystrokesFeature.AnimationType.EGG && activeBursts != null) {

            // While any burst is still growing, the idle background is drawn under it; the pressed
            // color fills the tile only once all bursts have finished and the key is still held.
            boolean showPressedBg = isPressed && activeBursts.isEmpty();
            int bgColor = showPressedBg ? feature.getPressedBackgroundColor() : feature.getBackgroundColor();
            context.method_51739(class_1921.method_51784(), this.x, this.y, this.x + this.width, this.y + this.height, bgColor);

            int pressedColor = feature.getPressedBackgroundColor();
            for (EggBurst burst : activeBursts) {
                // Bursts at about zero progress draw nothing.
                if (burst.progress <= 0.001f) continue;
                if (isMouseOrSpaceKey()) {
                    // Ellipse keys scale each side separately, with at least 2 px per axis; at
                    // progress 1 the ellipse touches the tile's edges.
                    float ovalW = Math.max(this.width * burst.progress, 2f);
                    float ovalH = Math.max(this.height * burst.progress, 2f);
                    fillEllipse(context, centerX, centerY, ovalW, ovalH, this.x, this.y, this.width, this.height, pressedColor);
                } else {
                    // Other keys use a circle sized from the shorter side, with at least 2 px.
                    float diameter = Math.max(Math.min(this.width, this.height) * burst.progress, 2f);
                    fillCircle(context, centerX, centerY, diameter, this.x, this.y, this.width, this.height, pressedColor);
                }
            }
        } else if (animType != KeystrokesFeature.AnimationType.EGG) {
            context.method_51739(class_1921.method_51784(), this.x, this.y, this.x + this.width, this.y + this.height, fillColor);
        }

        // getDisplayText returns this sentinel for the key matching field_1903, which gets a bar
        // instead of text.
        if (displayText.equals("{jumpKey}")) {
            // renderJump pushes and pops its own matrix, so only the outer push is popped here.
            renderJump(context, this, textColor);
            matrices.method_22909();
            return;
        }

        // The display factor scales the label about the tile center, on top of any TYPING
        // transform.
        double displayScale = feature.getDisplayFactor();
        matrices.method_22903();
        matrices.method_46416(centerX, centerY, 0);
        matrices.method_22905((float) displayScale, (float) displayScale, 1f);
        matrices.method_46416(-centerX, -centerY, 0);
        boolean bold = feature.isBold();

        if (displayText.contains("\n")) {
            int splitAt = displayText.indexOf('\n');
            String firstLine = displayText.substring(0, splitAt);
            String secondLine = displayText.substring(splitAt + 1);
            float firstLineX = this.width / 2f + this.x - getTextWidth(client, firstLine, bold) / 2f;
            float secondLineX = this.width / 2f + this.x - getTextWidth(client, secondLine, bold) / 2f;
            float midY = this.height / 2f + this.y;
            // Two 9 px lines are centered as a block: the first starts 9 px above the middle and
            // the second sits right at it.
            float lineY = midY - (9 * 2) / 2f;
            renderTextScaled(context, firstLine, bold, firstLineX, lineY, textColor);
            renderTextScaled(context, secondLine, bold, secondLineX, lineY + 9f, textColor);
            matrices.method_22909();
            matrices.method_22909();
            return;
        }

        // Width is measured on the styled text, so bold labels stay centered.
        int textWidth = getTextWidth(client, displayText, bold);
        float lineX = this.width / 2f + this.x - textWidth / 2f;
        float midY = this.height / 2f + this.y;
        float lineY = midY - 9f / 2f;
        renderTextScaled(context, displayText, bold, lineX, lineY, textColor);
        matrices.method_22909();
        matrices.method_22909();
    }

    private void renderJump(class_332 context, RenderableButton button, int textColor) {
        // Uses the same center-pivot scaling as text labels, so the bar grows with the display
        // factor.
        double scale = feature.getDisplayFactor();
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        float centerX = button.x + button.width / 2f;
        float centerY = button.y + button.height / 2f;
        matrices.method_46416(centerX, centerY, 0);
        matrices.method_22905((float) scale, (float) scale, 1f);
        matrices.method_46416(-centerX, -centerY, 0);

        // The bar spans 60% of the tile width, is 1 px tall, and sits just above the vertical
        // middle.
        int barWidth = (int) (button.width * 0.6);
        float lineX = button.width / 2f + button.x;
        float lineY = button.height / 2f + button.y;
        // Any alpha in the text color is replaced with full opacity: 0x80FFFFFF becomes
        // 0xFFFFFFFF.
        int rgb = textColor & 0xFFFFFF;
        int opaqueColor = 0xFF000000 | rgb;
        context.method_25294(
                Math.round(lineX - barWidth / 2f),
                (int) lineY - 1,
                Math.round(lineX + barWidth / 2f),
                (int) lineY,
                opaqueColor
        );
        matrices.method_22909();
    }

    /**
     * These ids use ellipse bursts and a fixed sqrt(2) coverage.
     */
    private boolean isMouseOrSpaceKey() {
        String id = key.method_1431();
        return "key.attack".equals(id) || "key.use".equals(id) || "key.jump".equals(id);
    }

    /**
     * Fill circle by scanning rows; restricted to inside [clipX, clipX+clipW) x [clipY, clipY+clipH).
     * Clamp x1,x2 then fill if x2 > x1; else fill the center pixel clamped into the clip.
     */
    private void fillCircle(class_332 context, float cx, float cy, float diameter,
                           int clipX, int clipY, int clipW, int clipH, int color) {
        float r = diameter / 2f;
        if (r <= 0) return;
        int centerX = Math.round(cx);

        // The row range is the shape's vertical extent, cut to the clip.
        int yMin = Math.max(clipY, (int) Math.floor(cy - r));
        int yMax = Math.min(clipY + clipH, (int) Math.ceil(cy + r));
        for (int py = yMin; py < yMax; py++) {
            // Each row is sampled at its pixel center; the clamp keeps the square root's argument
            // non-negative at the top and bottom rows.
            float ny = (py + 0.5f - cy) / r;
            ny = Math.max(-1f, Math.min(1f, ny));
            float halfWidth = r * (float) Math.sqrt(Math.max(0f, 1f - ny * ny));
            // Covers the columns whose centers lie within halfWidth: with cx 10 and halfWidth 3,
            // x1 is 7 and x2 is 13, so columns 7 to 12 are filled.
            int x1 = (int) Math.ceil(cx - halfWidth - 0.5f);
            int x2 = (int) Math.floor(cx + halfWidth - 0.5f) + 1;
            x1 = Math.max(clipX, x1);
            x2 = Math.min(clipX + clipW, x2);
            if (x2 > x1) {
                context.method_51739(class_1921.method_51784(), x1, py, x2, py + 1, color);
            } else {

                // Rows at the shape's tips can have zero width; they still get one pixel at the
                // rounded center, kept inside the clip.
                int px = Math.max(clipX, Math.min(clipX + clipW - 1, centerX));
                context.method_51739(class_1921.method_51784(), px, py, px + 1, py + 1, color);
            }
        }
    }

    /**
     * Fill ellipse by scanning rows; same clipping and center-pixel fallback as the circle.
     */
    private void fillEllipse(class_332 context, float cx, float cy, float ovalW, float ovalH,
                             int clipX, int clipY, int clipW, int clipH, int color) {
        // Same scan as fillCircle, but the row extent uses ry and the span width uses rx.
        float rx = ovalW / 2f;
        float ry = ovalH / 2f;
        if (rx <= 0 || ry <= 0) return;
        int centerX = Math.round(cx);

        int yMin = Math.max(clipY, (int) Math.floor(cy - ry));
        int yMax = Math.min(clipY + clipH, (int) Math.ceil(cy + ry));
        for (int py = yMin; py < yMax; py++) {
            float ny = (py + 0.5f - cy) / ry;
            ny = Math.max(-1f, Math.min(1f, ny));
            float halfWidth = rx * (float) Math.sqrt(Math.max(0f, 1f - ny * ny));
            int x1 = (int) Math.ceil(cx - halfWidth - 0.5f);
            int x2 = (int) Math.floor(cx + halfWidth - 0.5f) + 1;
            x1 = Math.max(clipX, x1);
            x2 = Math.min(clipX + clipW, x2);
            if (x2 > x1) {
                context.method_51739(class_1921.method_51784(), x1, py, x2, py + 1, color);
            } else {

                int px = Math.max(clipX, Math.min(clipX + clipW - 1, centerX));
                context.method_51739(class_1921.method_51784(), px, py, px + 1, py + 1, color);
            }
        }
    }

    private static int getTextWidth(class_310 client, String text, boolean bold) {
        return client.field_1772.method_27525(getStyledText(text, bold));
    }

    private void renderTextScaled(class_332 context, String text, boolean bold, float lineX, float lineY, int textColor) {
        class_310 client = class_310.method_1551();
        class_2561 styled = getStyledText(text, bold);
        // With key shadow on, method_27535 draws the text; otherwise method_51439 does, with false
        // as its last argument. Coordinates are cut to whole pixels.
        if (this.feature.isKeyShadow()) {
            context.method_27535(client.field_1772, styled, (int) lineX, (int) lineY, textColor);
        } else {
            context.method_51439(client.field_1772, styled, (int) lineX, (int) lineY, textColor, false);
        }
    }

    private static class_2561 getStyledText(String text, boolean bold) {
        // The prefix keeps bold and plain versions of the same text apart.
        String cacheKey = (bold ? "1|" : "0|") + text;
        class_2561 cached = STYLED_TEXT_CACHE.get(cacheKey);
        if (cached != null) return cached;

        class_2561 styled = class_2561.method_43470(text).method_27694(s -> s.method_10982(bold));
        STYLED_TEXT_CACHE.put(cacheKey, styled);
        return styled;
    }

    private String getDisplayText(class_304 key) {
        class_310 client = class_310.method_1551();
        // The first matching option field decides the label: field_1886 gives LMB with the left
        // CPS, field_1904 gives RMB with the right CPS, and field_1903 gives the jump sentinel.
        // Any other key shows its method_16007 text in upper case.
        if (key.method_1435(client.field_1690.field_1886)) {
            return getDisplayTextForUseOrAttackKey(key, ClickCounter.getLeftCps(), "LMB");
        } else if (key.method_1435(client.field_1690.field_1904)) {
            return getDisplayTextForUseOrAttackKey(key, ClickCounter.getRightCps(), "RMB");
        } else if (key.method_1435(client.field_1690.field_1903)) {
            return "{jumpKey}";
        } else {
            return key.method_16007().getString().toUpperCase();
        }
    }

    private String getDisplayTextForUseOrAttackKey(class_304 key, int clicks, String label) {
        // ALWAYS shows the count, ON_CLICK shows it only when it is above zero, and any other type
        // hides it.
        KeystrokesFeature.CpsType cpsType = this.feature.getCpsType();
        boolean shouldShowCps = false;

        if (cpsType == KeystrokesFeature.CpsType.ALWAYS) {
            shouldShowCps = true;
        } else if (cpsType == KeystrokesFeature.CpsType.ON_CLICK && clicks > 0) {
            shouldShowCps = true;
        }

        String keyText;
        // When method_1427 is true the fixed label is used; otherwise the key's method_16007 text
        // is shown in upper case.
        if (key.method_1427()) {
            keyText = label;
        } else {
            keyText = key.method_16007().getString().toUpperCase();
        }

        if (shouldShowCps) {
            // The newline sends render down its two-line path, for example "LMB" over "7 CPS".
            return keyText + "\n" + clicks + " CPS";
        } else {
            return keyText;
        }
    }
}
