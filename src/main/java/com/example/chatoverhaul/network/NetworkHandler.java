/*
 * Creates the mod's single Forge network channel and binds three color packet types to it with
 * their encode, decode and handle methods; register must run before any of these packets is sent
 * or received.
 */
package com.example.chatoverhaul.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    private static final String PROTOCOL = "1";
    /**
     * The client and server checks both compare the peer's version string with PROTOCOL, so only
     * peers reporting "1" are accepted.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("chatoverhaul", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );
    private static int id = 0;

    private NetworkHandler() {}

    public static void register() {
        // Ids follow the call order (0, 1, 2), so both sides must register the packets in this
        // same order.
        CHANNEL.registerMessage(id++, SyncColorPacket.class, SyncColorPacket::encode, SyncColorPacket::decode, SyncColorPacket::handle);
        CHANNEL.registerMessage(id++, RequestColorsPacket.class, RequestColorsPacket::encode, RequestColorsPacket::decode, RequestColorsPacket::handle);
        CHANNEL.registerMessage(id++, SyncAllColorsPacket.class, SyncAllColorsPacket::encode, SyncAllColorsPacket::decode, SyncAllColorsPacket::handle);
    }
}
