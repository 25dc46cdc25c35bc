// A plain stand-in for the game's GameRenderer, for building and running here.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final Object SHADER = new Object();

    public static Object m_172817_() { return SHADER; }
}
