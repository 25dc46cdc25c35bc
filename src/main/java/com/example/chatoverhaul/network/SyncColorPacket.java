/*
 * Carries one player name and one color name and, on the client, passes them to
 * NickColorManager.setClientColor.
 */
package com.example.chatoverhaul.network;

import com.example.chatoverhaul.data.NickColorManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public final class SyncColorPacket {
    private final String playerName;
    private final String colorName;

    public SyncColorPacket(String playerName, String colorName) {
        this.playerName = playerName;
        this.colorName = colorName;
    }

    public static void encode(SyncColorPacket packet, FriendlyByteBuf buf) {
        buf.m_130072_(packet.playerName, 32);
        buf.m_130072_(packet.colorName, 32);
    }

    public static SyncColorPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first read fills playerName, which
        // matches the order encode writes.
        return new SyncColorPacket(buf.m_130136_(32), buf.m_130136_(32));
    }

    public static void handle(SyncColorPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // The update is queued onto the main thread and runs only when the distribution is the
        // client; elsewhere the packet is still marked handled but does nothing.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> NickColorManager.setClientColor(packet.playerName, packet.colorName)));
        ctx.get().setPacketHandled(true);
    }
}
