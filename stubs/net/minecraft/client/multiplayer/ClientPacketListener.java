// A plain stand-in for the game's ClientPacketListener, for building and running here.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/** The client's connection; serverPlayer is this client's player on the server it is joined to. */
public class ClientPacketListener {
    public final ServerPlayer serverPlayer;
    private final List<PlayerInfo> onlinePlayers;

    public ClientPacketListener(ServerPlayer serverPlayer, List<PlayerInfo> onlinePlayers) {
        this.serverPlayer = serverPlayer;
        this.onlinePlayers = onlinePlayers;
    }

    public Collection<PlayerInfo> m_105142_() { return onlinePlayers; }
}
