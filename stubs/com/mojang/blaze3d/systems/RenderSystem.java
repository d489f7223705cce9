// Stand-in for Minecraft's RenderSystem: there is no GPU state here.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_5944;

public final class RenderSystem {

    private RenderSystem() {
    }

    /**
     * Does nothing here; Minecraft's version disables the OpenGL depth test.
     */
    public static void disableDepthTest() {
    }

    public static void enableDepthTest() {
    }

    public static void setShader(Supplier<class_5944> program) {
    }

    public static void lineWidth(float width) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
