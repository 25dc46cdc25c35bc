// A plain stand-in for the game's ChatFormatting, for building and running here.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY(0x555555),
    GRAY(0xAAAAAA),
    GREEN(0x55FF55),
    RED(0xFF5555),
    YELLOW(0xFFFF55),
    GOLD(0xFFAA00),
    BOLD(null);

    /** Null for a format that is not a color. */
    public final Integer color;

    ChatFormatting(Integer color) { this.color = color; }
}
