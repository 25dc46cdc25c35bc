// A plain stand-in for the game's ServerPlayer, for building and running here.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    private final GameProfile profile;

    public ServerPlayer(GameProfile profile) { this.profile = profile; }

    public GameProfile m_36316_() { return profile; }
}
