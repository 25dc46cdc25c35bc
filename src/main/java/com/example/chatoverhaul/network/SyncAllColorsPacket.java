/*
 * Carries a whole map of string pairs in one packet and, on the client, hands it to
 * NickColorManager.setClientColors. encode writes an entry count and then each key and value, and
 * decode reads them back in that same order.
 */
package com.example.chatoverhaul.network;

import com.example.chatoverhaul.data.NickColorManager;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public final class SyncAllColorsPacket {
    private final Map<String, String> colors;

    public SyncAllColorsPacket(Map<String, String> colors) {
        // The map is kept as passed, not copied, so later changes by the caller show up when the
        // packet is encoded.
        this.colors = colors;
    }

    public static void encode(SyncAllColorsPacket packet, FriendlyByteBuf buf) {
        // The count tells decode how many pairs follow; an empty map sends only 0.
        buf.writeInt(packet.colors.size());
        for (Map.Entry<String, String> entry : packet.colors.entrySet()) {
            buf.m_130072_(entry.getKey(), 32);
            buf.m_130072_(entry.getValue(), 32);
        }
    }

    public static SyncAllColorsPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        // A repeated key keeps its last value, and a negative count makes the HashMap constructor
        // throw.
        Map<String, String> colors = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            colors.put(buf.m_130136_(32), buf.m_130136_(32));
        }
        return new SyncAllColorsPacket(colors);
    }

    public static void handle(SyncAllColorsPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> NickColorManager.setClientColors(packet.colors)));
        ctx.get().setPacketHandled(true);
    }
}
