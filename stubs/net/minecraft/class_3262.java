// Stand-in for Minecraft's ResourcePack (class_3262).
package net.minecraft;

import java.io.InputStream;

public interface class_3262 extends AutoCloseable {

    class_7367<InputStream> method_14410(String... segments);

    class_7367<InputStream> method_14405(class_3264 type, class_2960 id);

    String method_14409();

    /**
     * Here closing does nothing by default; in the game's interface, close is abstract.
     */
    @Override
    default void close() {
    }
}
