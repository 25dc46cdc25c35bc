// A plain stand-in for the game's Style, for building and running here.
package net.minecraft.network.chat;

/** An unset color or bold is null. */
public record Style(Integer color, Boolean bold) {
    public static final Style f_131099_ = new Style(null, null);

    public Style m_178520_(int rgb) { return new Style(rgb, bold); }

    public Style m_131136_(Boolean bold) { return new Style(color, bold); }
}
