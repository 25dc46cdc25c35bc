// A plain stand-in for the game's FriendlyByteBuf, for building and running here.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() { return source.readInt(); }

    /** Writes the string's UTF-8 bytes after their count; refuses more than maxLength characters. */
    public FriendlyByteBuf m_130072_(String string, int maxLength) {
        if (string.length() > maxLength) {
            // The game throws an EncoderException here instead.
            throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        // The count is a four-byte int here; the game writes it as a VarInt.
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130136_(int maxLength) {
        int bytes = source.readInt();
        if (bytes < 0 || bytes > maxLength * 3) {
            throw new IllegalArgumentException("String too big (" + bytes + " bytes, max " + maxLength + " characters)");
        }
        String string = source.readCharSequence(bytes, StandardCharsets.UTF_8).toString();
        if (string.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        }
        return string;
    }
}
