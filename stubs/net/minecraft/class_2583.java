// Stand-in for Minecraft's Style (class_2583): bold flag, colour and font of a text segment.
package net.minecraft;

import java.util.Objects;

public final class class_2583 {

    public static final class_2583 field_24360 = new class_2583(null, null, null);

    private final Boolean bold;
    private final Integer color;
    private final class_2960 font;

    private class_2583(Boolean bold, Integer color, class_2960 font) {
        this.bold = bold;
        this.color = color;
        this.font = font;
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(bold, color, font);
    }

    public class_2583 method_27704(class_2960 font) {
        return new class_2583(bold, color, font);
    }

    class_2583 withColor(class_124 formatting) {
        return new class_2583(bold, formatting.rgb, font);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && Objects.equals(bold, s.bold) && Objects.equals(color, s.color)
                && Objects.equals(font, s.font);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bold, color, font);
    }
}
