/*
 * Holds the fixed set of sixteen color names that players may choose, each mapped to an RGB
 * integer, for use by the command and the storage class. Every lookup lowercases the name first. A
 * null or unknown name resolves to white's value.
 */
package com.example.chatoverhaul.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Static registry of allowed nick colors for server-side color selection.
 */
public final class NickColor {

    private static final Map<String, Integer> COLOR_REGISTRY;

    public static final String DEFAULT_COLOR = "white";
    public static final int DEFAULT_COLOR_INT = 0xFFFFFF;

    static {
        Map<String, Integer> colors = new LinkedHashMap<>();
        colors.put("black", 0x000000);
        colors.put("dark_blue", 0x0000AA);
        colors.put("dark_green", 0x00AA00);
        colors.put("dark_aqua", 0x00AAAA);
        colors.put("dark_red", 0xAA0000);
        colors.put("dark_purple", 0xAA00AA);
        colors.put("gold", 0xFFAA00);
        colors.put("gray", 0xAAAAAA);
        colors.put("dark_gray", 0x555555);
        colors.put("blue", 0x5555FF);
        colors.put("green", 0x55FF55);
        colors.put("aqua", 0x55FFFF);
        colors.put("red", 0xFF5555);
        colors.put("light_purple", 0xFF55FF);
        colors.put("yellow", 0xFFFF55);
        colors.put("white", 0xFFFFFF);
        COLOR_REGISTRY = Collections.unmodifiableMap(colors);
    }

    private NickColor() {}

    /**
     * Returns a read-only live view of the keys, not a copy.
     */
    public static Set<String> getColorNames() {
        return COLOR_REGISTRY.keySet();
    }

    public static boolean isValidColor(String name) {
        if (name == null) return false;
        return COLOR_REGISTRY.containsKey(name.toLowerCase());
    }

    public static int getColor(String name) {
        if (name == null) return DEFAULT_COLOR_INT;
        Integer color = COLOR_REGISTRY.get(name.toLowerCase());
        // Example: getColor("Gold") finds gold and returns 0xFFAA00, while getColor("pink") falls
        // back to 0xFFFFFF.
        return color != null ? color : DEFAULT_COLOR_INT;
    }

    public static Map<String, Integer> getAllColors() {
        return COLOR_REGISTRY;
    }
}
