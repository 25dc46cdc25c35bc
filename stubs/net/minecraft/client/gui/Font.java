// A plain stand-in for the game's Font, for building and running here.
package net.minecraft.client.gui;

/** Every character is 6 px wide. */
public class Font {
    public final int f_92714_ = 9;

    public int m_92895_(String text) { return text.length() * 6; }
}
