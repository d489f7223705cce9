// Stand-in for Minecraft's Resource (class_3298): one file of one pack.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public class class_3298 {

    private final class_7367<InputStream> inputSupplier;

    /**
     * The pack is ignored; Minecraft's Resource keeps it.
     */
    public class_3298(class_3262 pack, class_7367<InputStream> inputSupplier) {
        this.inputSupplier = inputSupplier;
    }

    public InputStream method_14482() throws IOException {
        return inputSupplier.get();
    }
}
