// Stand-in for Minecraft's DirectoryResourcePack (class_3259): a resource pack read from a folder.
package net.minecraft;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_3259 implements class_3262 {

    private final class_9224 info;
    private final Path root;

    public class_3259(class_9224 info, Path root) {
        this.info = info;
        this.root = root;
    }

    @Override
    public class_7367<InputStream> method_14410(String... segments) {
        // The segments are joined and resolved without checks; the game's directory pack validates
        // each path segment first and gives null for a bad one.
        return open(root.resolve(String.join("/", segments)));
    }

    @Override
    public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
        return open(root.resolve(type.directory).resolve(id.method_12836()).resolve(id.method_12832()));
    }

    private static class_7367<InputStream> open(Path file) {
        return Files.isRegularFile(file) ? class_7367.create(file) : null;
    }

    @Override
    public String method_14409() {
        return info.id();
    }

    public static class class_8619 implements class_3288.class_7680 {

        private final Path field_45049;

        public class_8619(Path path) {
            this.field_45049 = path;
        }

        @Override
        public class_3262 method_52424(class_9224 info) {
            return new class_3259(info, field_45049);
        }
    }
}
