// A plain stand-in for the game's Component, for building and running here.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** The text of this component and its appended parts. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
