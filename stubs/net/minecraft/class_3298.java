// Stand-in for Minecraft's Resource (class_3298): one file of one pack.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public class class_3298 {

    private final class_3262 pack;
    private final class_7367<InputStream> inputSupplier;

    public class_3298(class_3262 pack, class_7367<InputStream> inputSupplier) {
        this.pack = pack;
        this.inputSupplier = inputSupplier;
    }

    public InputStream method_14482() throws IOException {
        return inputSupplier.get();
    }

    public String method_14480() {
        return pack.method_14409();
    }
}
