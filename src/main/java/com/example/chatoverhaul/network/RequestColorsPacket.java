/*
 * A request with no payload that a client sends to the server. When the server gets it, handle
 * queues the reply on the main thread. The reply is a SyncAllColorsPacket holding
 * NickColorManager's full color map, and it goes back to the sender alone.
 */
package com.example.chatoverhaul.network;

import com.example.chatoverhaul.data.NickColorManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sent by a client after it joins; the server answers that client alone with every player's color.
 */
public final class RequestColorsPacket {

    /**
     * Nothing is written, so decode reads nothing and builds a new empty packet.
     */
    public static void encode(RequestColorsPacket packet, FriendlyByteBuf buf) {}

    public static RequestColorsPacket decode(FriendlyByteBuf buf) {
        return new RequestColorsPacket();
    }

    public static void handle(RequestColorsPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // getSender is null when the packet arrives at a client, and then no reply is sent.
            if (player != null) {
                NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new SyncAllColorsPacket(NickColorManager.getAllColors()));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
