// Stand-in for Minecraft's Identifier (class_2960): a namespace and a path.
package net.minecraft;

import java.util.Objects;

public final class class_2960 implements Comparable<class_2960> {

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * Nothing is checked here; the game rejects invalid characters.
     */
    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /**
     * tryParse: "namespace:path", or a bare path in "minecraft"; null when either part holds a
     * character an identifier cannot.
     */
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        String namespace = colon >= 0 ? id.substring(0, colon) : "minecraft";
        String path = colon >= 0 ? id.substring(colon + 1) : id;
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_.\\-/]*")) {
            return null;
        }
        return new class_2960(namespace.isEmpty() ? "minecraft" : namespace, path);
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }

    /**
     * This compares the whole text, namespace first; the game compares paths first, then
     * namespaces.
     */
    @Override
    public int compareTo(class_2960 other) {
        return toString().compareTo(other.toString());
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
