/*
 * Looks up the skin texture to draw for a chat sender by searching the client's PlayerInfo entries
 * for a case-insensitive name match. It falls back to DefaultPlayerSkin.m_118626_() for a null or
 * empty name, or when nothing matches. clearCache, which is called on logging out, empties
 * offlineCache.
 */
package com.example.chatoverhaul.client;

import com.example.chatoverhaul.ChatOverhaulMod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class SkinManager {
    private static final Minecraft minecraft = Minecraft.m_91087_();
    private static final Map<String, ResourceLocation> offlineCache = new ConcurrentHashMap<>();

    private SkinManager() {}

    public static ResourceLocation getPlayerSkin(String playerName) {
        if (playerName == null || playerName.isEmpty()) {
            return DefaultPlayerSkin.m_118626_();
        }

        // Try to get from player info first
        ResourceLocation fromPlayerInfo = getFromPlayerInfo(playerName);
        if (fromPlayerInfo != null) {
            return fromPlayerInfo;
        }

        // Fallback to default
        return DefaultPlayerSkin.m_118626_();
    }

    private static ResourceLocation getFromPlayerInfo(String playerName) {
        if (minecraft.m_91403_() == null) return null;
        
        try {
            // The first matching entry with a non-null m_105337_() result wins, and an entry that
            // returns null lets the search go on; any exception during the scan is logged at debug
            // level and counts as no match.
            for (PlayerInfo info : minecraft.m_91403_().m_105142_()) {
                if (info.m_105312_().getName().equalsIgnoreCase(playerName)) {
                    ResourceLocation skin = info.m_105337_();
                    if (skin != null) return skin;
                }
            }
        } catch (Exception e) {
            ChatOverhaulMod.LOGGER.debug("Error getting skin for {}: {}", playerName, e.getMessage());
        }
        return null;
    }

    public static void clearCache() {
        offlineCache.clear();
    }
}
