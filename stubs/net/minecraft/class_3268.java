// Stand-in for Minecraft's DefaultResourcePack (class_3268): the game's own assets, read here from
// the "vanilla" folder of the run directory; like the game's, its pack metadata is built in.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public class class_3268 extends class_3259 {

    private static final String METADATA = "{\"pack\":{\"pack_format\":34,\"description\":\"The default look of Minecraft\"}}";

    class_3268(class_9224 info, Path root) {
        super(info, root);
    }

    @Override
    public class_7367<InputStream> method_14410(String... segments) {
        class_7367<InputStream> file = super.method_14410(segments);
        if (file == null && segments.length == 1 && "pack.mcmeta".equals(segments[0])) {
            return () -> new ByteArrayInputStream(METADATA.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }
}
