// A plain stand-in for the game's PlayerInfo, for building and running here.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile profile;
    private final ResourceLocation skin;

    public PlayerInfo(GameProfile profile, ResourceLocation skin) {
        this.profile = profile;
        this.skin = skin;
    }

    public GameProfile m_105312_() { return profile; }

    public ResourceLocation m_105337_() { return skin; }
}
