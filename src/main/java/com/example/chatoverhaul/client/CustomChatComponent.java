/*
 * Stores up to 100 received messages, newest first, and draws them as centered boxes stacked above
 * the bottom of the screen. addMessage parses a sender and content from the plain text, and marks
 * a player message only when that sender matches a listed PlayerInfo entry. render takes messages
 * from getVisibleMessages and wraps each with wrapText. Player messages get a colored header and a
 * head from SkinManager, while others get gray text. chatOpen and scrollOffset switch between
 * fading recent messages and scrollable history.
 */
package com.example.chatoverhaul.client;

import com.example.chatoverhaul.data.NickColorManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class CustomChatComponent {
    private static final int MAX_MESSAGES = 100;
    private static final int MAX_VISIBLE_MESSAGES = 10;
    private static final int PADDING_HORIZONTAL = 10;
    private static final int PADDING_VERTICAL = 6;
    private static final int LINE_HEIGHT = 14;
    private static final int MESSAGE_GAP = 4;
    private static final int HEAD_SIZE = 16;
    private static final int HEAD_MARGIN = 5;
    
    private static final int BG_COLOR = 0x80000000;     // 50% transparent black
    private static final int SEPARATOR_COLOR = 0xAAAAAA; 
    private static final int TEXT_COLOR = 0xFFFFFF;
    private static final int SYSTEM_COLOR = 0xBBBBBB;
    
    private static final float MAX_WIDTH_RATIO = 0.45f;

    /**
     * Matches "<name> text" and "[name] text", where the name is 1 to 16 letters, digits or
     * underscores; group 1 is the name and group 2 is the rest after any whitespace, so "<Player1>
     * hi" yields Player1 and hi.
     */
    private static final Pattern PLAYER_CHAT = Pattern.compile("^<([A-Za-z0-9_]{1,16})>\\s*(.*)$");
    private static final Pattern BRACKET_CHAT = Pattern.compile("^\\[([A-Za-z0-9_]{1,16})\\]\\s*(.*)$");

    /**
     * Index 0 is the newest message; addMessage inserts at the front and trims from the back once
     * the count passes 100.
     */
    private final LinkedList<ChatMessage> messages = new LinkedList<>();
    private final Minecraft minecraft;
    private boolean chatOpen = false;
    /**
     * Number of newest messages skipped while the chat is open; it is reset to 0 whenever the chat
     * closes.
     */
    private int scrollOffset = 0;

    public CustomChatComponent() {
        this.minecraft = Minecraft.m_91087_();
    }

    public void addMessage(Component message) {
        String text = message.getString();
        String sender = extractSender(text);
        String content = extractContent(text, sender);
        // Check if sender is actually a player on the server
        boolean isPlayer = !sender.isEmpty() && isOnlinePlayer(sender);
        
        messages.addFirst(new ChatMessage(message, sender, content, isPlayer));
        while (messages.size() > MAX_MESSAGES) messages.removeLast();
    }
    
    private boolean isOnlinePlayer(String name) {
        if (minecraft.m_91403_() == null) return false;
        for (PlayerInfo p : minecraft.m_91403_().m_105142_()) {
            // Names compare case-insensitively, and while minecraft.m_91403_() is null nobody
            // counts as online.
            if (p.m_105312_().getName().equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    private String extractSender(String text) {
        Matcher m = PLAYER_CHAT.matcher(text);
        if (m.matches()) return m.group(1);
        m = BRACKET_CHAT.matcher(text);
        if (m.matches()) return m.group(1);
        return "";
    }

    /**
     * An empty sender means neither pattern matched, so the whole text is the content; otherwise
     * the same pattern order as extractSender is reapplied to take group 2.
     */
    private String extractContent(String text, String sender) {
        if (sender.isEmpty()) return text;
        Matcher m = PLAYER_CHAT.matcher(text);
        if (m.matches()) return m.group(2);
        m = BRACKET_CHAT.matcher(text);
        if (m.matches()) return m.group(2);
        return text;
    }

    public void render(GuiGraphics graphics, float partialTick) {
        if (minecraft.f_91074_ == null) return;

        Font font = minecraft.f_91062_;
        int screenWidth = minecraft.m_91268_().m_85445_();
        int screenHeight = minecraft.m_91268_().m_85446_();
        int maxTextWidth = (int)(screenWidth * MAX_WIDTH_RATIO);
        // Boxes stack upward from 85 pixels above the bottom edge, and text is limited to 45% of
        // the screen width, for example 192 pixels on a 427-wide screen.
        int baseY = screenHeight - 85;
        int screenCenterX = screenWidth / 2;

        // An open chat shows up to 15 messages, including faded ones; a closed chat shows up to 10
        // that are still within their 13000 ms lifetime.
        int count = chatOpen ? MAX_VISIBLE_MESSAGES + 5 : MAX_VISIBLE_MESSAGES;
        List<ChatMessage> visible = getVisibleMessages(count);
        if (visible.isEmpty()) return;

        int yOffset = 0;

        for (ChatMessage msg : visible) {
            if (!chatOpen && !msg.isVisible()) continue;

            float opacity = chatOpen ? 1.0f : msg.getOpacity();
            // Skip messages that have almost faded out
            if (opacity < 0.02f) continue;
            // Never go below 2% opacity
            opacity = Math.max(opacity, 0.02f);

            // Render player head only for player messages
            boolean showHead = msg.isPlayerMessage();
            String sender = msg.getSenderName();
            String content = msg.getContent();
            
            // Calculate widths
            int headWidth = showHead ? HEAD_SIZE + HEAD_MARGIN : 0;
            int headerTextWidth = 0;
            if (msg.isPlayerMessage() && !sender.isEmpty()) {
                headerTextWidth = font.m_92895_("[" + sender + "]: ");
            }
            
            // For player messages, content can start after head+header on first line
            int totalHeaderWidth = headWidth + headerTextWidth;
            
            // Wrap the content
            String textToWrap = msg.isPlayerMessage() ? content : msg.getMessage().getString();
            // Player messages wrap only their content, because the header is drawn separately;
            // other messages wrap their full text.
            List<String> lines = wrapText(font, textToWrap, maxTextWidth);
            
            // Calculate total width needed
            int maxLineWidth = 0;
            if (msg.isPlayerMessage()) {
                // Every line is indented by the header width
                for (String line : lines) {
                    int lineW = totalHeaderWidth + font.m_92895_(line);
                    maxLineWidth = Math.max(maxLineWidth, lineW);
                }
            } else {
                for (String line : lines) {
                    maxLineWidth = Math.max(maxLineWidth, font.m_92895_(line));
                }
            }
            
            int bgWidth = maxLineWidth + PADDING_HORIZONTAL * 2;
            // Height is 14 pixels per line plus 6 above and 6 below, for example 26 for one line
            // and 40 for two.
            int bgHeight = LINE_HEIGHT * Math.max(1, lines.size()) + PADDING_VERTICAL * 2;

            int bgX = screenCenterX - bgWidth / 2;
            // yOffset holds the heights of all boxes already drawn plus a 4-pixel gap after each,
            // so newer messages sit lower on screen.
            int bgY = baseY - yOffset - bgHeight;

            // Render background
            int bgColor = colorWithOpacity(BG_COLOR, opacity);
            graphics.m_280509_(bgX, bgY, bgX + bgWidth, bgY + bgHeight, bgColor);

            // Push pose to ensure text renders on top of background
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(0, 0, 100); // Elevate Z for text layer

            int contentStartX = bgX + PADDING_HORIZONTAL;
            int contentY = bgY + PADDING_VERTICAL;

            if (msg.isPlayerMessage() && !sender.isEmpty()) {
                int nickColor = NickColorManager.getColor(sender);
                // OR-ing with 0xFF000000 makes each RGB constant fully opaque before the message
                // opacity scales its alpha.
                int nickColorFinal = colorWithOpacity(nickColor | 0xFF000000, opacity);
                int sepColorFinal = colorWithOpacity(SEPARATOR_COLOR | 0xFF000000, opacity);
                int textColorFinal = colorWithOpacity(TEXT_COLOR | 0xFF000000, opacity);

                // Player message - draw header on first line
                for (int i = 0; i < lines.size(); i++) {
                    String line = lines.get(i);
                    // Each line is centered vertically in its 14-pixel row by half the difference
                    // between LINE_HEIGHT and font.f_92714_.
                    int lineY = contentY + i * LINE_HEIGHT + (LINE_HEIGHT - font.f_92714_) / 2;
                    
                    if (i == 0) {
                        int drawX = contentStartX;
                        
                        // Draw head before nickname on first line
                        if (showHead) {
                            // Starting one pixel above the row makes the 16-pixel head overhang
                            // the 14-pixel row by one pixel on each side.
                            int headY = contentY - 1;
                            renderHead(graphics, sender, drawX, headY, opacity);
                            drawX += HEAD_SIZE + HEAD_MARGIN;
                        }
                        
                        // "[" in nick color
                        graphics.m_280056_(font, "[", drawX, lineY, nickColorFinal, false);
                        drawX += font.m_92895_("[");

                        // Nickname in nick color
                        graphics.m_280056_(font, sender, drawX, lineY, nickColorFinal, false);
                        drawX += font.m_92895_(sender);

                        // "]" in nick color
                        graphics.m_280056_(font, "]", drawX, lineY, nickColorFinal, false);
                        drawX += font.m_92895_("]");

                        // ": " in separator color
                        graphics.m_280056_(font, ": ", drawX, lineY, sepColorFinal, false);
                        drawX += font.m_92895_(": ");

                        // Message in white
                        graphics.m_280056_(font, line, drawX, lineY, textColorFinal, false);
                    } else {
                        // Subsequent lines - just the message content with normal indent
                        int drawX = contentStartX + totalHeaderWidth;
                        graphics.m_280056_(font, line, drawX, lineY, textColorFinal, false);
                    }
                }
            } else {
                // System/command message - draw wrapped lines
                int sysColorFinal = colorWithOpacity(SYSTEM_COLOR | 0xFF000000, opacity);
                for (int i = 0; i < lines.size(); i++) {
                    String line = lines.get(i);
                    int lineY = contentY + i * LINE_HEIGHT + (LINE_HEIGHT - font.f_92714_) / 2;
                    graphics.m_280056_(font, line, contentStartX, lineY, sysColorFinal, false);
                }
            }

            // Pop pose after text rendering
            graphics.m_280168_().m_85849_();

            yOffset += bgHeight + MESSAGE_GAP;
        }
    }

    /**
     * Draws the sender's 16-pixel head at (x, y). The pose is translated and scaled by 2, then the
     * 8x8 regions at (8,8) and (40,8) of the 64x64 texture are drawn one over the other. Opacity
     * reaches them through the shader color, which is reset to white with blending off afterward
     * so later drawing is unaffected.
     */
    private void renderHead(GuiGraphics graphics, String playerName, int x, int y, float opacity) {
        ResourceLocation skin = SkinManager.getPlayerSkin(playerName);
        
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0);
        graphics.m_280168_().m_85841_(2.0f, 2.0f, 1.0f);
        
        RenderSystem.setShaderTexture(0, skin);
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, opacity);
        
        graphics.m_280411_(skin, 0, 0, 8, 8, 8f, 8f, 8, 8, 64, 64);
        graphics.m_280411_(skin, 0, 0, 8, 8, 40f, 8f, 8, 8, 64, 64);
        
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
        graphics.m_280168_().m_85849_();
    }

    /**
     * Greedy word wrap: words split on single spaces join the current line while its measured
     * width stays within maxWidth, and the empty tokens from repeated spaces are dropped. A word
     * wider than maxWidth on its own is broken by wrapLongWord. Null or empty text yields one
     * empty line, and a maxWidth of 20 or less returns the text unwrapped.
     */
    private List<String> wrapText(Font font, String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            lines.add("");
            return lines;
        }

        if (maxWidth <= PADDING_HORIZONTAL * 2) {
            lines.add(text);
            return lines;
        }

        String[] words = text.split(" ");
        StringBuilder currentLine = new StringBuilder();

        for (String word : words) {
            if (word.isEmpty()) continue;
            
            if (currentLine.length() == 0) {
                if (font.m_92895_(word) > maxWidth) {
                    lines.addAll(wrapLongWord(font, word, maxWidth));
                } else {
                    currentLine.append(word);
                }
            } else {
                String testLine = currentLine + " " + word;
                if (font.m_92895_(testLine) <= maxWidth) {
                    currentLine.append(" ").append(word);
                } else {
                    lines.add(currentLine.toString());
                    if (font.m_92895_(word) > maxWidth) {
                        lines.addAll(wrapLongWord(font, word, maxWidth));
                        // The pieces of a split long word are complete lines, so the next word
                        // starts a fresh line instead of joining the last piece.
                        currentLine = new StringBuilder();
                    } else {
                        currentLine = new StringBuilder(word);
                    }
                }
            }
        }

        if (currentLine.length() > 0) {
            lines.add(currentLine.toString());
        }
        if (lines.isEmpty()) {
            lines.add("");
        }

        return lines;
    }

    /**
     * Splits by character: one that would push the piece past maxWidth starts a new piece, but
     * each piece keeps at least one character, so a glyph wider than maxWidth still gets its own
     * line.
     */
    private List<String> wrapLongWord(Font font, String word, int maxWidth) {
        List<String> lines = new ArrayList<>();
        StringBuilder current = new StringBuilder();

        for (char c : word.toCharArray()) {
            if (font.m_92895_(current.toString() + c) > maxWidth && current.length() > 0) {
                lines.add(current.toString());
                current = new StringBuilder();
            }
            current.append(c);
        }

        if (current.length() > 0) {
            lines.add(current.toString());
        }
        return lines;
    }

    private int colorWithOpacity(int argb, float opacity) {
        // The mask removes the sign extension from the shift; for example, BG_COLOR at opacity 0.5
        // turns alpha 0x80 (128) into 64, giving 0x40000000.
        int originalAlpha = (argb >> 24) & 0xFF;
        int newAlpha = (int)(originalAlpha * opacity);
        return (newAlpha << 24) | (argb & 0x00FFFFFF);
    }

    private List<ChatMessage> getVisibleMessages(int max) {
        List<ChatMessage> result = new ArrayList<>();
        int skipped = 0;

        for (ChatMessage msg : messages) {
            // While open, the first scrollOffset messages are skipped whatever their age, so the
            // window slides back into older history.
            if (chatOpen && skipped < scrollOffset) {
                skipped++;
                continue;
            }
            if (!chatOpen && !msg.isVisible()) continue;

            result.add(msg);
            if (result.size() >= max) break;
        }
        return result;
    }

    public void clearMessages() { messages.clear(); }
    
    public void setChatOpen(boolean open) {
        this.chatOpen = open;
        if (!open) scrollOffset = 0;
    }
    
    public boolean isChatOpen() { return chatOpen; }
    
    public void scroll(int amount) {
        if (!chatOpen) return;
        // maxScroll is the stored count minus MAX_VISIBLE_MESSAGES and never below 0, for example
        // 20 for 30 messages; the new offset goes through Mth.m_14045_ with 0 and maxScroll as
        // bounds.
        int maxScroll = Math.max(0, messages.size() - MAX_VISIBLE_MESSAGES);
        scrollOffset = Mth.m_14045_(scrollOffset + amount, 0, maxScroll);
    }
}
