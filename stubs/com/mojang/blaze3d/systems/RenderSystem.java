// A plain stand-in for the game's RenderSystem, for building and running here.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** Keeps the shader color and texture it is given; blending changes nothing here. */
public class RenderSystem {
    public static final float[] shaderColor = {1.0f, 1.0f, 1.0f, 1.0f};
    public static ResourceLocation shaderTexture;

    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTexture = texture; }

    public static void setShader(Supplier<?> shader) {}

    public static void enableBlend() {}

    public static void defaultBlendFunc() {}

    public static void disableBlend() {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }
}
