/*
 * Starts the mod as a dedicated server and checks that it leaves its client parts out. Even after
 * a client setup event is posted by hand and its queued work is run, no chat exists and chat
 * events go uncancelled. The help command still answers the console.
 */
package com.example.chatoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import host.ExampleHost;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DedicatedServerTest {
    @Test
    void aDedicatedServerRegistersNoClientClass(@TempDir Path world) throws Exception {
        ExampleHost.start(world, Dist.DEDICATED_SERVER);
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        // The host skips client setup on this side, so the test posts it anyway to cover whatever
        // work it would queue.
        FMLJavaModLoadingContext.get().getModEventBus().post(clientSetup);
        clientSetup.runQueuedWork();

        assertNull(ChatOverhaulMod.getChat());
        // false means no handler cancelled the event.
        assertFalse(MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent(Component.m_237113_("<Alex> hi"))));
        List<Component> output = new ArrayList<>();
        // A null player is the console; help still gives its five lines there.
        assertEquals(1, ExampleHost.DISPATCHER.execute("chatoverhaul", new CommandSourceStack(null, output::add)));
        assertEquals(5, output.size());
    }
}
