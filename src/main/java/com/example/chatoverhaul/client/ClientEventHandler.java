/*
 * Routes Forge client events to the shared CustomChatComponent. Chat and system messages are
 * diverted into it, and it is drawn after the GUI each frame. Chat screen open, close and scroll
 * events drive its open state and scroll offset. Joining a server triggers a delayed color
 * request, and leaving clears messages, nick colors and skins. Handlers that need the component do
 * nothing while getChat returns null.
 */
package com.example.chatoverhaul.client;

import com.example.chatoverhaul.ChatOverhaulMod;
import com.example.chatoverhaul.data.NickColorManager;
import com.example.chatoverhaul.network.NetworkHandler;
import com.example.chatoverhaul.network.RequestColorsPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public final class ClientEventHandler {
    private final Minecraft minecraft = Minecraft.m_91087_();

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onRenderGui(RenderGuiEvent.Post event) {
        CustomChatComponent chat = ChatOverhaulMod.getChat();
        // Skips drawing until client setup has created the component, and while minecraft.f_91074_
        // is null.
        if (chat == null || minecraft.f_91074_ == null) return;

        // Ensure chat renders on top of vanilla UI by pushing pose stack
        event.getGuiGraphics().m_280168_().m_85836_();
        event.getGuiGraphics().m_280168_().m_252880_(0, 0, 50); // Z = 50 to render on top
        
        // The push before this call and the pop after it keep the Z shift from leaking into later
        // GUI drawing.
        chat.render(event.getGuiGraphics(), event.getPartialTick());
        
        event.getGuiGraphics().m_280168_().m_85849_();
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public void onChatMessage(ClientChatReceivedEvent event) {
        CustomChatComponent chat = ChatOverhaulMod.getChat();
        if (chat != null) {
            chat.addMessage(event.getMessage());
            // Cancelling only happens once the component exists, so messages that arrive before
            // client setup still reach the default chat; at LOW priority, handlers with higher
            // priority see the message first.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public void onSystemMessage(ClientChatReceivedEvent.System event) {
        CustomChatComponent chat = ChatOverhaulMod.getChat();
        if (chat != null) {
            chat.addMessage(event.getMessage());
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onScreenOpen(ScreenEvent.Opening event) {
        CustomChatComponent chat = ChatOverhaulMod.getChat();
        if (chat != null && event.getScreen() instanceof ChatScreen) {
            chat.setChatOpen(true);
        }
    }

    @SubscribeEvent
    public void onScreenClose(ScreenEvent.Closing event) {
        CustomChatComponent chat = ChatOverhaulMod.getChat();
        if (chat != null && event.getScreen() instanceof ChatScreen) {
            chat.setChatOpen(false);
        }
    }

    @SubscribeEvent
    public void onMouseScroll(ScreenEvent.MouseScrolled.Pre event) {
        if (event.getScreen() instanceof ChatScreen) {
            CustomChatComponent chat = ChatOverhaulMod.getChat();
            if (chat != null && chat.isChatOpen()) {
                // The delta is negated and cast before the multiply by 3, so a delta of 1.0
                // becomes a scroll of -3, which lowers scrollOffset toward the newest messages;
                // cancelling keeps the screen from handling the scroll too.
                chat.scroll((int)-event.getScrollDelta() * 3);
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public void onJoin(ClientPlayerNetworkEvent.LoggingIn event) {
        // Request colors from server after a short delay
        new Thread(() -> {
            try {
                // The wait runs on its own named thread so the event thread is not blocked; the
                // send is skipped if minecraft.m_91403_() is null by then, and an interrupt ends
                // the thread without sending.
                Thread.sleep(2000);
                if (Minecraft.m_91087_().m_91403_() != null) {
                    NetworkHandler.CHANNEL.sendToServer(new RequestColorsPacket());
                }
            } catch (InterruptedException ignored) {}
        }, "ChatOverhaul-ColorSync").start();
    }

    @SubscribeEvent
    public void onLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        CustomChatComponent chat = ChatOverhaulMod.getChat();
        if (chat != null) chat.clearMessages();
        NickColorManager.clearClientCache();
        SkinManager.clearCache();
    }
}
