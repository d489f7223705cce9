// Stand-in for Minecraft's TextRenderer (class_327): widths computed from the characters, 6 pixels
// each and narrower for the thin ones, as in the default font.
package net.minecraft;

public class class_327 {

    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            width += "il!|.,:;'".indexOf(c) >= 0 ? 2 : c == ' ' ? 4 : 6;
        }
        return width;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public enum class_6415 {
        field_33994
    }
}
