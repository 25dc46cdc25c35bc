/*
 * Keeps two maps from player name to color name. The server map is the authoritative one and is
 * saved as pretty-printed JSON under the world folder; the client cache is filled from sync
 * packets. load must run before save does anything, because load sets the file path. Each load
 * clears the server map and keeps only the entries whose color is registered. Reads try the server
 * map, then the client cache, then fall back to white.
 */
package com.example.chatoverhaul.data;

import com.example.chatoverhaul.ChatOverhaulMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Server-side storage for player nick colors.
 */
public final class NickColorManager {
    
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "nickcolors.json";
    private static final String FOLDER_NAME = "chatoverhaul";
    
    /**
     * Entries added through setColor hold lowercase names. Both maps are ConcurrentHashMaps, which
     * reject null keys and values, so callers check for null names first.
     */
    private static final Map<String, String> serverColors = new ConcurrentHashMap<>();
    private static final Map<String, String> clientColors = new ConcurrentHashMap<>();
    private static Path savePath = null;
    
    private NickColorManager() {}

    public static void load(MinecraftServer server) {
        // The mod folder is created under this world root, so each world keeps its own color file.
        Path worldPath = server.m_129843_(LevelResource.f_78182_);
        Path modFolder = worldPath.resolve(FOLDER_NAME);
        savePath = modFolder.resolve(FILE_NAME);
        // The colors of a world loaded before this one do not carry over.
        serverColors.clear();
        
        try {
            // If the directory cannot be created, load returns with the server map still empty.
            Files.createDirectories(modFolder);
        } catch (IOException e) {
            ChatOverhaulMod.LOGGER.error("Failed to create config folder", e);
            return;
        }
        
        // With no file yet, the world starts with no colors.
        if (!Files.exists(savePath)) return;
        
        try (Reader reader = Files.newBufferedReader(savePath)) {
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            // Gson returns null for an empty file, and the map then stays empty.
            Map<String, String> loaded = GSON.fromJson(reader, type);
            if (loaded != null) {
                serverColors.clear();
                for (Map.Entry<String, String> entry : loaded.entrySet()) {
                    // An entry whose value is not a registered color, such as "pink", is dropped.
                    // A kept value retains the case it had in the file.
                    if (NickColor.isValidColor(entry.getValue())) {
                        serverColors.put(entry.getKey(), entry.getValue());
                    }
                }
                ChatOverhaulMod.LOGGER.info("Loaded {} player colors", serverColors.size());
            }
        } catch (Exception e) {
            ChatOverhaulMod.LOGGER.error("Failed to load colors", e);
            serverColors.clear();
        }
    }

    public static void save() {
        if (savePath == null) return;
        try (Writer writer = Files.newBufferedWriter(savePath)) {
            // Writes a snapshot copy of the map and rewrites the whole file on every call.
            GSON.toJson(new HashMap<>(serverColors), writer);
        } catch (IOException e) {
            ChatOverhaulMod.LOGGER.error("Failed to save colors", e);
        }
    }

    public static void setColor(String playerName, String colorName) {
        // Null or invalid input is ignored without any signal to the caller. The command validates
        // the name before calling, so it can report the error.
        if (playerName == null || colorName == null) return;
        if (NickColor.isValidColor(colorName)) {
            // Example: "Gold" is stored as "gold".
            serverColors.put(playerName, colorName.toLowerCase());
        }
    }

    public static void removeColor(String playerName) {
        if (playerName != null) serverColors.remove(playerName);
    }

    /**
     * playerName must not be null, because ConcurrentHashMap.get throws NullPointerException on a
     * null key.
     */
    public static String getColorName(String playerName) {
        // Check server colors first (authoritative)
        String color = serverColors.get(playerName);
        if (color != null) return color;
        
        // Then check client cache (for display)
        color = clientColors.get(playerName);
        if (color != null) return color;
        
        return NickColor.DEFAULT_COLOR;
    }

    public static int getColor(String playerName) {
        // Combines the name fallback with the registry lookup, so a player with no entry gets
        // 0xFFFFFF.
        return NickColor.getColor(getColorName(playerName));
    }

    public static Map<String, String> getAllColors() {
        // Returns a copy, so callers cannot change the server map through it.
        return new HashMap<>(serverColors);
    }
    
    // Client-side methods for when syncing from server
    
    @OnlyIn(Dist.CLIENT)
    public static void setClientColor(String playerName, String colorName) {
        if (playerName == null || colorName == null) return;
        if (NickColor.isValidColor(colorName)) {
            clientColors.put(playerName, colorName.toLowerCase());
        }
    }
    
    /**
     * Replaces the whole cache rather than merging. A null map leaves the cache empty, and invalid
     * entries are skipped.
     */
    @OnlyIn(Dist.CLIENT)
    public static void setClientColors(Map<String, String> colors) {
        clientColors.clear();
        if (colors != null) {
            for (Map.Entry<String, String> entry : colors.entrySet()) {
                if (NickColor.isValidColor(entry.getValue())) {
                    clientColors.put(entry.getKey(), entry.getValue().toLowerCase());
                }
            }
        }
    }
    
    @OnlyIn(Dist.CLIENT)
    public static void clearClientCache() {
        // Empties only the client cache and leaves the server map untouched.
        clientColors.clear();
    }
}
