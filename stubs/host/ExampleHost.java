// The example host: plays the game's part (a client with its integrated server) around the real mod, on the stand-ins, for running it here.
package host;

import com.example.chatoverhaul.ChatOverhaulMod;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Usage: ExampleHost <world folder> <player> [other online players...], then one line a step on
 * standard input: "/..." the player runs a command, "console /..." the server console runs one,
 * "tab /..." completes one, "open" / "close" the chat screen, "scroll N" the mouse wheel, "wait MS",
 * "leave" logs out, and any other line arrives as a chat message. After each step one frame is drawn.
 */
public final class ExampleHost {
    public static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    public static ServerPlayer player;
    private static ChatScreen screen;

    public static void main(String[] args) throws Exception {
        start(Path.of(args[0]), Dist.CLIENT);
        logIn(args[1], List.of(args).subList(2, args.length));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            step(line);
            frame().forEach(call -> System.out.println("  " + call));
        }
        logOut();
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
    }

    /** Constructs the mod on the given side, runs its setup, starts the server and its commands. */
    public static void start(Path world, Dist dist) {
        FMLEnvironment.dist = dist;
        new ChatOverhaulMod();
        setup(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) setup(new FMLClientSetupEvent());
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(world)));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    private static void setup(ParallelDispatchEvent event) {
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        event.runQueuedWork();
    }

    /** Joins name to the server; the others only appear in the online list. */
    public static void logIn(String name, List<String> others) {
        player = new ServerPlayer(new GameProfile(name));
        List<PlayerInfo> online = new ArrayList<>();
        for (String each : concat(name, others)) {
            online.add(new PlayerInfo(new GameProfile(each), new ResourceLocation("minecraft", "skins/" + each.toLowerCase())));
        }
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91074_ = new LocalPlayer();
        minecraft.connection = new ClientPacketListener(player, online);
        minecraft.f_91062_ = new Font();
        minecraft.window = new Window(854, 480);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    public static void logOut() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        Minecraft.m_91087_().f_91074_ = null;
        Minecraft.m_91087_().connection = null;
    }

    /** The player's feedback arrives at the client as system messages. */
    public static CommandSourceStack playerSource() {
        return new CommandSourceStack(player, message -> post(new ClientChatReceivedEvent.System(message)));
    }

    public static void step(String line) throws Exception {
        String[] words = line.split(" ", 2);
        switch (words[0]) {
            case "console" -> System.out.println("  result " + run(words[1], new CommandSourceStack(null,
                    message -> System.out.println("  console: " + message.getString()))));
            case "tab" -> System.out.println("  completions " + DISPATCHER.complete(words[1].substring(1), playerSource()));
            case "open" -> post(new ScreenEvent.Opening(screen = new ChatScreen()));
            case "close" -> post(new ScreenEvent.Closing(screen));
            case "scroll" -> post(new ScreenEvent.MouseScrolled.Pre(screen, Double.parseDouble(words[1])));
            case "wait" -> Thread.sleep(Long.parseLong(words[1]));
            case "leave" -> logOut();
            default -> {
                if (line.startsWith("/")) {
                    System.out.println("  result " + run(line, playerSource()));
                } else if (!post(new ClientChatReceivedEvent(Component.m_237113_(line)))) {
                    System.out.println("  game's own chat: " + line);
                }
            }
        }
    }

    private static String run(String command, CommandSourceStack source) {
        try {
            return String.valueOf(DISPATCHER.execute(command.substring(1), source));
        } catch (CommandSyntaxException e) {
            return e.getMessage();
        }
    }

    /** Draws one frame and returns the recorded draw calls. */
    public static List<String> frame() {
        GuiGraphics graphics = new GuiGraphics();
        post(new RenderGuiEvent.Post(graphics, 0.0f));
        return graphics.calls;
    }

    private static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    private static List<String> concat(String first, List<String> rest) {
        List<String> all = new ArrayList<>(List.of(first));
        all.addAll(rest);
        return all;
    }
}
