// A plain stand-in for the game's GuiGraphics, for building and running here.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Draws nothing: records every call, with its arguments, in one list. Colors are ARGB. */
public class GuiGraphics {
    public final List<String> calls = new ArrayList<>();
    private final PoseStack pose = new PoseStack(calls);

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        calls.add(String.format("text %d %d #%08X %s", x, y, color, text));
        return x + font.m_92895_(text);
    }

    /** Also records the texture bound in RenderSystem and the alpha of its shader color. */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        calls.add(String.format("blit %s %d %d %d %d uv %.0f %.0f bound %s alpha %.2f", texture, x, y, width, height,
                u, v, RenderSystem.shaderTexture, RenderSystem.shaderColor[3]));
    }
}
