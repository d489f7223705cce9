// Stand-in for Minecraft's ResourcePackProfile (class_3288): a pack that can be enabled; one
// without pack.mcmeta is not a pack.
package net.minecraft;

public class class_3288 {

    private final class_9224 info;
    private final class_7680 packFactory;
    private final class_9225 position;

    private class_3288(class_9224 info, class_7680 packFactory, class_9225 position) {
        this.info = info;
        this.packFactory = packFactory;
        this.position = position;
    }

    public static class_3288 method_45275(class_9224 info, class_7680 packFactory, class_3264 type,
                                          class_9225 position) {
        try (class_3262 pack = packFactory.method_52424(info)) {
            // The type argument is ignored and only the presence of pack.mcmeta is checked; the
            // game reads and parses the metadata and rejects a pack whose metadata can't be read.
            if (pack.method_14410("pack.mcmeta") == null) {
                return null;
            }
        }
        return new class_3288(info, packFactory, position);
    }

    public String method_14463() {
        return info.id();
    }

    public class_3262 method_14458() {
        return packFactory.method_52424(info);
    }

    public class_9225 method_56934() {
        return position;
    }

    public interface class_7680 {

        class_3262 method_52424(class_9224 info);
    }

    public enum class_3289 {
        field_14280,
        field_14281
    }
}
