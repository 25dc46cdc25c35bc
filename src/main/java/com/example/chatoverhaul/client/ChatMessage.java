/*
 * Holds one received chat line with its parsed sender and content and its creation time, and
 * derives from that age whether it is still shown and how opaque it is.
 */
package com.example.chatoverhaul.client;

import net.minecraft.network.chat.Component;

public final class ChatMessage {
    private final Component message;
    private final long timestamp;
    private final String senderName;
    private final String content;
    private final boolean isPlayerMessage;
    
    public static final long DISPLAY_DURATION = 10000;
    public static final long FADE_DURATION = 3000;

    public ChatMessage(Component message, String senderName, String content, boolean isPlayerMessage) {
        this.message = message;
        this.senderName = senderName;
        this.content = content;
        this.isPlayerMessage = isPlayerMessage;
        this.timestamp = System.currentTimeMillis();
    }

    public Component getMessage() { return message; }
    public String getSenderName() { return senderName; }
    public String getContent() { return content; }
    public boolean isPlayerMessage() { return isPlayerMessage; }
    /**
     * A message stays visible for 13000 ms in all: 10000 ms fully opaque, then 3000 ms of fading.
     */
    public boolean isVisible() { return getAge() < DISPLAY_DURATION + FADE_DURATION; }
    public long getAge() { return System.currentTimeMillis() - timestamp; }

    public float getOpacity() {
        long age = getAge();
        if (age < DISPLAY_DURATION) return 1.0f;
        if (age >= DISPLAY_DURATION + FADE_DURATION) return 0.0f;
        // t runs from 0 to 1 across the fade and smoothstep eases both ends; age 11500 gives t 0.5
        // and opacity 0.5, while age 10750 gives t 0.25, smoothed 0.15625 and opacity about 0.84.
        float t = (float)(age - DISPLAY_DURATION) / FADE_DURATION;
        float smoothed = t * t * (3.0f - 2.0f * t); // smoothstep
        return 1.0f - smoothed;
    }
}
