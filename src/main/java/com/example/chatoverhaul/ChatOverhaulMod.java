/*
 * Wires the mod into Forge. The constructor hooks common setup on the mod bus and registers this
 * instance on the global event bus. As a result, server start loads NickColorManager data, server
 * stop saves it, and command registration adds ChatOverhaulCommand. On the client distribution it
 * also hooks client setup, which creates the one CustomChatComponent. It then registers a
 * ClientEventHandler, which reaches that component through getChat.
 */
package com.example.chatoverhaul;

import com.example.chatoverhaul.client.ClientEventHandler;
import com.example.chatoverhaul.client.CustomChatComponent;
import com.example.chatoverhaul.command.ChatOverhaulCommand;
import com.example.chatoverhaul.data.NickColorManager;
import com.example.chatoverhaul.network.NetworkHandler;
import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(ChatOverhaulMod.MODID)
public final class ChatOverhaulMod {
    public static final String MODID = "chatoverhaul";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Stays null until the client setup work has run, and always stays null on a dedicated server,
     * so every caller of getChat must check for null.
     */
    private static CustomChatComponent chatComponent;

    public ChatOverhaulMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(this);

        // The client-only listeners sit behind the distribution check, so the client classes are
        // only touched when running as a client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.addListener(this::clientSetup);
            MinecraftForge.EVENT_BUS.register(new ClientEventHandler());
        }

        LOGGER.info("Chat Overhaul initialized");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Network registration runs as queued work of the setup event, not directly inside the
        // listener.
        event.enqueueWork(NetworkHandler::register);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            chatComponent = new CustomChatComponent();
        });
    }

    @SubscribeEvent
    public void onServerStart(ServerStartingEvent event) {
        NickColorManager.load(event.getServer());
    }

    @SubscribeEvent
    public void onServerStop(ServerStoppingEvent event) {
        NickColorManager.save();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        ChatOverhaulCommand.register(event.getDispatcher());
    }

    public static CustomChatComponent getChat() {
        return chatComponent;
    }
}
