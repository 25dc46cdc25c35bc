/*
 * Runs the mod end to end on the example host as a client with its integrated server, with Steve
 * logged in and Alex in the online list. It checks the nick color command, the saved colors file,
 * syncing of colors to the client cache, and the chat bubbles drawn each frame. Commands run
 * through the host's dispatcher with Steve as the source, and their feedback collects in one
 * shared list that run clears first. Frames come back as recorded draw-call strings, which bubbles
 * groups per bubble. All tests share one host and one world folder, so state carries over between
 * them. The order annotations run the cache test first and the fade and logout tests last.
 */
package com.example.chatoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.chatoverhaul.data.NickColor;
import com.example.chatoverhaul.data.NickColorManager;
import com.example.chatoverhaul.network.NetworkHandler;
import com.example.chatoverhaul.network.RequestColorsPacket;
import com.example.chatoverhaul.network.SyncColorPacket;
import host.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The mod on a client with its integrated server, as the example host runs it; Steve plays, Alex is online. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChatOverhaulTest {
    /**
     * Static, so the whole class uses one temporary world, and every test reads and writes the
     * same nickcolors.json.
     */
    @TempDir
    static Path world;
    /**
     * Because run clears this list first, index 0 is always the first line of the latest command's
     * feedback.
     */
    static final List<Component> feedback = new ArrayList<>();

    @BeforeAll
    static void startTheGame() {
        // Started on the client side, so client setup runs too; logIn then posts the logging-in
        // event.
        ExampleHost.start(world, Dist.CLIENT);
        ExampleHost.logIn("Steve", List.of("Alex"));
    }

    static int run(String command) throws Exception {
        feedback.clear();
        // Returns the command's integer result, 1 for success and 0 for refusal in these tests; a
        // syntax error throws out of the test.
        return ExampleHost.DISPATCHER.execute(command, new CommandSourceStack(ExampleHost.player, feedback::add));
    }

    static String shown(int index) {
        return feedback.get(index).getString();
    }

    static Path colorsFile() {
        return world.resolve("chatoverhaul/nickcolors.json");
    }

    /**
     * A new starting event on the same world with no stopping event first; colorsSurviveARestart
     * expects the colors to be read back from the file afterwards.
     */
    static void restartServer() {
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(world)));
    }

    static void toClient(Object packet) {
        // On this host, sending to all clients reaches the local client, so the packet's
        // client-side handling, such as updating the color cache, runs.
        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }

    /** The draw calls of each bubble of one frame, newest first. */
    static List<List<String>> bubbles() {
        List<List<String>> bubbles = new ArrayList<>();
        for (String call : ExampleHost.frame()) {
            // Each bubble starts at a fill call, its background; calls before the first fill
            // belong to no bubble and are dropped.
            if (call.startsWith("fill")) bubbles.add(new ArrayList<>());
            if (!bubbles.isEmpty()) bubbles.get(bubbles.size() - 1).add(call);
        }
        return bubbles;
    }

    /** "#AARRGGBB text" of each text call. */
    static List<String> texts(List<String> bubble) {
        // With a limit of 4, index 3 is everything after the third space, so message text that
        // contains spaces stays whole.
        return bubble.stream().filter(c -> c.startsWith("text")).map(c -> c.split(" ", 4)[3]).toList();
    }

    static boolean hasHead(List<String> bubble, String name) {
        // The host names skin textures in lower case, so callers pass lower-cased names.
        return bubble.stream().anyMatch(c -> c.startsWith("blit minecraft:skins/" + name));
    }

    @Test
    @Order(1)
    void aClientThatJoinsGetsEveryColor() throws Exception {
        run("chatoverhaul nickcolor blue");
        toClient(new SyncColorPacket("Steve", "red"));
        toClient(new SyncColorPacket("Alex", "aqua"));
        // Joining again makes the client ask for every color. The reply replaces the cache rather
        // than merging into it, which is why Alex's aqua, never set on the server, ends up white.
        ExampleHost.logIn("Steve", List.of("Alex"));
        // The test waits 2.3 s, so the request and reply must finish within that time of logging
        // in.
        Thread.sleep(2300);
        NickColorManager.removeColor("Steve");
        // What is left comes from the client's cache, which the server's colors replaced.
        assertEquals("blue", NickColorManager.getColorName("Steve"));
        assertEquals("white", NickColorManager.getColorName("Alex"));
    }

    @Test
    void startRegistersThePacketsTheChatAndTheClientHandler() {
        assertNotNull(ChatOverhaulMod.getChat());
        // true means a handler cancelled the chat event, so the game's own chat does not show the
        // line.
        assertTrue(MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent(Component.m_237113_("hello"))));
        toClient(new SyncColorPacket("Alex", "aqua"));
        assertEquals("aqua", NickColorManager.getColorName("Alex"));
        NetworkHandler.CHANNEL.sendToServer(new RequestColorsPacket());
        // The server holds no color for Alex, and the reply replaces the whole cache, so aqua is
        // gone and Alex falls back to white.
        assertEquals("white", NickColorManager.getColorName("Alex"));
    }

    @Test
    void colorsSurviveARestart() throws Exception {
        run("chatoverhaul nickcolor red");
        // Deleting the file first proves that the stopping event writes the file anew.
        Files.delete(colorsFile());
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        assertTrue(Files.readString(colorsFile()).contains("\"Steve\": \"red\""));

        Files.writeString(colorsFile(), "{\"Steve\": \"yellow\", \"Bob\": \"pink\"}");
        restartServer();
        // Bob's entry does not survive loading; only Steve's yellow does.
        assertEquals(Map.of("Steve", "yellow"), NickColorManager.getAllColors());

        // A second world with no file yet starts without the first world's colors.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(new MinecraftServer(world.resolve("second"))));
        assertEquals(Map.of(), NickColorManager.getAllColors());
        // Restarting on the first world puts its colors back in force for the later tests, which
        // share this world.
        restartServer();
    }

    @Test
    void aBrokenColorsFileLeavesNoColors() throws Exception {
        run("chatoverhaul nickcolor red");
        // The file is truncated JSON written after the command saved. Loading must fail as a
        // whole, so even Steve's red is not kept.
        Files.writeString(colorsFile(), "{\"Steve\": ");
        restartServer();
        assertEquals(Map.of(), NickColorManager.getAllColors());
    }

    @Test
    void helpShowsTheLanguageFileText() throws Exception {
        assertEquals(1, run("chatoverhaul help"));
        List<Component> help = List.copyOf(feedback);
        // The bare command prints the same five lines as help.
        assertEquals(1, run("chatoverhaul"));
        assertEquals(5, feedback.size());
        assertEquals("Chat Overhaul", shown(0));
        assertEquals(new Style(0xFFAA00, true), feedback.get(0).getStyle());
        for (int i = 0; i < 5; i++) {
            assertEquals(help.get(i).getString(), shown(i));
            // Each line must be resolved text, not the raw key starting with chatoverhaul. that an
            // unresolved translation would show.
            assertFalse(shown(i).startsWith("chatoverhaul."), shown(i));
        }
    }

    @Test
    void aPlayerSetsANickColor() throws Exception {
        // Mixed-case input is stored lower-cased, and the file is written straight away, with no
        // stopping event.
        assertEquals(1, run("chatoverhaul nickcolor GoLd"));
        assertEquals("gold", NickColorManager.getAllColors().get("Steve"));
        assertTrue(Files.readString(colorsFile()).contains("\"Steve\": \"gold\""));
        assertEquals("Your nick color is now gold", shown(0));
        assertEquals(new Style(0x55FF55, null), feedback.get(0).getStyle());
        // The feedback is a translatable message whose first argument is the color name, styled
        // apart from the sentence.
        Component name = (Component) ((MutableComponent) feedback.get(0)).getArgs()[0];
        assertEquals(new Style(0xFFAA00, true), name.getStyle());
    }

    @Test
    void anUnknownColorOrTheConsoleSetsNothing() throws Exception {
        // Clears any color Steve kept from earlier tests, so the final check means only this test.
        run("chatoverhaul nickcolor reset");
        // The unknown name is echoed lower-cased, and result 0 marks the refusal.
        assertEquals(0, run("chatoverhaul nickcolor Purple"));
        assertEquals(List.of("Unknown color: purple", "/chatoverhaul nickcolor list - show all colors"),
                feedback.stream().map(Component::getString).toList());
        assertEquals(0xFF5555, feedback.get(0).getStyle().color());
        assertEquals(0xAAAAAA, feedback.get(1).getSiblings().get(0).getStyle().color());
        assertFalse(NickColorManager.getAllColors().containsKey("Steve"));

        // A null player stands for the console. Setting, resetting and the bare query are all
        // refused with the same message and result 0.
        for (String command : List.of("chatoverhaul nickcolor red", "chatoverhaul nickcolor reset", "chatoverhaul nickcolor")) {
            List<Component> console = new ArrayList<>();
            assertEquals(0, ExampleHost.DISPATCHER.execute(command, new CommandSourceStack(null, console::add)));
            assertEquals("Only players can use this command", console.get(0).getString());
        }
        assertFalse(NickColorManager.getAllColors().containsKey("Steve"));
    }

    @Test
    void resetGoesBackToWhiteEverywhere() throws Exception {
        run("chatoverhaul nickcolor gold");
        assertEquals(1, run("chatoverhaul nickcolor reset"));
        assertEquals("Your nick color is white again", shown(0));
        // Reset removes Steve's entry from the file rather than saving white.
        assertFalse(Files.readString(colorsFile()).contains("Steve"));
        // The client was sent gold, then white.
        assertEquals("white", NickColorManager.getColorName("Steve"));
    }

    @Test
    void aPlayerSeesTheCurrentColor() throws Exception {
        run("chatoverhaul nickcolor aqua");
        // With no argument, the command reports the current color, with the name drawn in that
        // color.
        assertEquals(1, run("chatoverhaul nickcolor"));
        assertEquals("Your nick color is aqua", shown(0));
        assertEquals(0x55FFFF, ((Component) ((MutableComponent) feedback.get(0)).getArgs()[0]).getStyle().color());
    }

    @Test
    void theListShowsEveryColorInItsColor() throws Exception {
        assertEquals(1, run("chatoverhaul nickcolor list"));
        assertEquals("Nick colors:", shown(0));
        assertEquals(new Style(0xFFAA00, true), feedback.get(0).getStyle());
        // The second line joins every known color name with ", " in NickColor's order.
        assertEquals(String.join(", ", NickColor.getColorNames()), shown(1));
        List<Component> parts = feedback.get(1).getSiblings();
        // The siblings alternate name and separator: even indices are names in their own color,
        // and index 1 checks the separator's fixed color.
        assertEquals(0x555555, parts.get(1).getStyle().color());
        for (int i = 0; i < parts.size(); i += 2) {
            assertEquals(NickColor.getColor(parts.get(i).getString()), parts.get(i).getStyle().color());
        }
    }

    @Test
    void tabCompletesColorsAndLiterals() throws Exception {
        CommandSourceStack source = ExampleHost.playerSource();
        // Completions keep NickColor's order rather than sorting, so dark_blue comes before
        // dark_aqua.
        assertEquals(List.of("dark_blue", "dark_green", "dark_aqua", "dark_red", "dark_purple", "dark_gray"),
                ExampleHost.DISPATCHER.complete("chatoverhaul nickcolor dark_", source));
        // reset comes before red because the literal child is listed ahead of the color argument's
        // suggestions.
        assertEquals(List.of("reset", "red"), ExampleHost.DISPATCHER.complete("chatoverhaul nickcolor re", source));
    }

    @Test
    void aColorSentToTheClientShowsInLaterBubbles() throws Exception {
        run("chatoverhaul nickcolor green");
        // With the entry removed, only the color already sent to the client remains, so the bubble
        // shows what reached the cache.
        NickColorManager.removeColor("Steve");
        ExampleHost.step("<Steve> now green");
        assertEquals("#FF55FF55 Steve", texts(bubbles().get(0)).get(1));
    }

    @Test
    void chatAndSystemMessagesBecomeBubbles() throws Exception {
        // Only the leading <Alex> counts as the sender; later angle brackets stay in the body.
        assertTrue(MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent(Component.m_237113_("<Alex> hi <there>"))));
        // A system line with a bracketed lower-case name still matches online Alex and gets his
        // head.
        assertTrue(MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent.System(Component.m_237113_("[alex] from brackets"))));
        // Herobrine is not online, so his bubble has no head and shows the whole line as one text.
        ExampleHost.step("<Herobrine> boo");
        List<List<String>> bubbles = bubbles();

        assertFalse(hasHead(bubbles.get(0), "herobrine"));
        assertEquals(List.of("#FFBBBBBB <Herobrine> boo"), texts(bubbles.get(0)));
        assertTrue(hasHead(bubbles.get(1), "alex"));
        // In a player's bubble, text index 4 is the message body.
        assertEquals("#FFFFFFFF from brackets", texts(bubbles.get(1)).get(4));
        assertTrue(hasHead(bubbles.get(2), "alex"));
        assertEquals("#FFFFFFFF hi <there>", texts(bubbles.get(2)).get(4));
    }

    @Test
    void bubblesAreCentredStackedAndWrapped() throws Exception {
        run("chatoverhaul nickcolor gold");
        for (int i = 0; i < 9; i++) ExampleHost.step("filler");
        ExampleHost.step("[Server] restarting soon");
        ExampleHost.step("<Steve> a message long enough to be wrapped onto a second line of its bubble, since it is wider than the limit");
        List<List<String>> bubbles = bubbles();
        String[] steve = bubbles.get(0).get(0).split(" ");
        String[] server = bubbles.get(1).get(0).split(" ");

        // Fill fields read as x1 y1 x2 y2 colour. The newest bubble's bottom is at y 395, and x1 +
        // x2 is within 1 of the 854-wide window, so it is centred. The older bubble ends 4 pixels
        // above the newer one's top.
        assertEquals("395", steve[4]);
        assertEquals(854, Integer.parseInt(steve[1]) + Integer.parseInt(steve[3]), 1);
        assertEquals(Integer.parseInt(steve[2]) - 4, Integer.parseInt(server[4]));
        assertTrue(hasHead(bubbles.get(0), "steve"));
        List<String> lines = texts(bubbles.get(0));
        assertEquals("#FFFFAA00 Steve", lines.get(1));
        // Six text calls: four before the body, then two wrapped body lines.
        assertEquals(6, lines.size());
        // Each body line, minus its 10-character "#AARRGGBB " prefix, is at most 384 / 6 = 64
        // characters.
        assertTrue(lines.get(4).length() - 10 <= 384 / 6 && lines.get(5).length() - 10 <= 384 / 6);
        assertEquals(10, bubbles.size());
    }

    @Test
    void anOverWideWordIsSplitIntoLines() throws Exception {
        ExampleHost.step("<Alex> " + "x".repeat(70));
        List<String> lines = texts(bubbles().get(0));
        // A 70-character word with nowhere to break is cut into 64 characters plus the remaining
        // 6.
        assertEquals(List.of("#FFFFFFFF " + "x".repeat(64), "#FFFFFFFF xxxxxx"), lines.subList(4, 6));
    }

    @Test
    void theChatScreenShowsMoreAndScrolls() throws Exception {
        for (int i = 0; i < 16; i++) ExampleHost.step("line " + i);
        ExampleHost.step("open");
        // With the chat screen open, 15 bubbles show instead of 10.
        assertEquals(15, bubbles().size());
        ExampleHost.step("scroll -1");
        assertEquals(List.of("#FFBBBBBB line 12"), texts(bubbles().get(0)));
        ExampleHost.step("scroll 1");
        assertEquals(List.of("#FFBBBBBB line 15"), texts(bubbles().get(0)));
        ExampleHost.step("scroll -1");
        ExampleHost.step("close");
        ExampleHost.step("open");
        assertEquals(List.of("#FFBBBBBB line 15"), texts(bubbles().get(0)));
        ExampleHost.step("close");
    }

    @Test
    void scrollingStaysWithinTheNewestHundred() throws Exception {
        for (int i = 0; i < 105; i++) ExampleHost.step("m" + i);
        ExampleHost.step("open");
        ExampleHost.step("scroll -100");
        List<List<String>> oldest = bubbles();
        // Scrolling -100 overshoots, and the oldest reachable bubble is m5, so only m5 to m104,
        // the newest hundred, are kept.
        assertEquals(List.of("#FFBBBBBB m5"), texts(oldest.get(oldest.size() - 1)));
        ExampleHost.step("scroll 100");
        ExampleHost.step("scroll -1");
        // Scrolling 100 pins the view to the latest; one step back then shows m101, three before
        // m104.
        assertEquals(List.of("#FFBBBBBB m101"), texts(bubbles().get(0)));
        ExampleHost.step("close");
    }

    @Test
    void aNameOverThePacketMaximumIsRefused() {
        // A 33-character name makes sending throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> toClient(new SyncColorPacket("x".repeat(33), "red")));
    }

    @Test
    @Order(Integer.MAX_VALUE - 1)
    void bubblesFadeAfterTenSecondsAndGoAfterThirteen() throws Exception {
        ExampleHost.step("<Alex> fading");
        Thread.sleep(11_500);
        List<String> bubble = bubbles().get(0);
        // Field 5 is the fill colour "#AARRGGBB"; characters 1 and 2 are its alpha in hex.
        int alpha = Integer.parseInt(bubble.get(0).split(" ")[5].substring(1, 3), 16);
        // At 11.5 s, past the 10 s mark, the background alpha has dropped to between 0x20 and
        // 0x60, and some blit is drawn below full alpha.
        assertTrue(alpha > 0x20 && alpha < 0x60, bubble.get(0));
        assertTrue(bubble.stream().anyMatch(c -> c.startsWith("blit") && !c.endsWith("alpha 1.00")));
        Thread.sleep(1_700);
        // At 13.2 s the bubble is gone from the overlay, but the open chat screen still shows the
        // message.
        assertTrue(bubbles().isEmpty());
        ExampleHost.step("open");
        assertEquals(List.of("#FFFFFFFF fading"), texts(bubbles().get(0)).subList(4, 5));
        ExampleHost.step("close");
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void leavingClearsTheBubblesAndTheColorCache() throws Exception {
        ExampleHost.step("<Alex> bye");
        toClient(new SyncColorPacket("Alex", "aqua"));
        ExampleHost.step("leave");
        ExampleHost.logIn("Steve", List.of("Alex"));
        // Logging out and back in clears Alex's cached aqua and every bubble; this test runs last
        // so the clearing affects no other test.
        assertEquals("white", NickColorManager.getColorName("Alex"));
        assertTrue(bubbles().isEmpty());
    }
}
