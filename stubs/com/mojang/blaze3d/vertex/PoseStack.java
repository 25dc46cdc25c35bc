// A plain stand-in for the game's PoseStack, for building and running here.
package com.mojang.blaze3d.vertex;

import java.util.List;

/** Records each call into the draw list of its GuiGraphics. */
public class PoseStack {
    private final List<String> calls;

    public PoseStack(List<String> calls) { this.calls = calls; }

    public void m_85836_() { calls.add("push"); }

    public void m_85849_() { calls.add("pop"); }

    public void m_252880_(float x, float y, float z) { calls.add("translate " + x + " " + y + " " + z); }

    public void m_85841_(float x, float y, float z) { calls.add("scale " + x + " " + y + " " + z); }
}
