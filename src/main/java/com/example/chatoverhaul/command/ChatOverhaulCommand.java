/*
 * Registers the /chatoverhaul command tree and runs its subcommands, which read and change the
 * nick color stored per player in NickColorManager. Setting or resetting a color follows one
 * order: update the server map, write it to disk with save, then broadcast a SyncColorPacket so
 * every client updates its cache. NickColor supplies the color names for tab completion, the check
 * that a typed name is valid, and the RGB value used to style the feedback text. Handlers return 1
 * on success and 0 when the name is invalid or the source is not a player.
 */
package com.example.chatoverhaul.command;

import com.example.chatoverhaul.data.NickColor;
import com.example.chatoverhaul.data.NickColorManager;
import com.example.chatoverhaul.network.NetworkHandler;
import com.example.chatoverhaul.network.SyncColorPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/**
 * Command registration for /chatoverhaul nickcolor
 */
public final class ChatOverhaulCommand {
    
    private ChatOverhaulCommand() {}
    
    /**
     * The tree offers /chatoverhaul nickcolor list, reset, or a one-word color argument. Plain
     * nickcolor shows the current color, and /chatoverhaul alone or with help prints the help.
     * When the input matches the literal list or reset, Brigadier picks that literal over the
     * color argument, so those words can never be stored as colors.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("chatoverhaul")
                .then(Commands.m_82127_("nickcolor")
                    .then(Commands.m_82127_("list")
                        .executes(ChatOverhaulCommand::listColors))
                    // Add reset command
                    .then(Commands.m_82127_("reset")
                        .executes(ChatOverhaulCommand::resetColor))
                    .then(Commands.m_82129_("color", StringArgumentType.word())
                        .suggests(ChatOverhaulCommand::suggestColors)
                        .executes(ChatOverhaulCommand::setColor))
                    .executes(ChatOverhaulCommand::showCurrentColor))
                .then(Commands.m_82127_("help")
                    .executes(ChatOverhaulCommand::showHelp))
                .executes(ChatOverhaulCommand::showHelp)
        );
    }
    
    /**
     * Offers the registered color names, in the registry's order, as tab completions for the color
     * argument.
     */
    private static CompletableFuture<Suggestions> suggestColors(
            CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        return SharedSuggestionProvider.m_82970_(NickColor.getColorNames(), builder);
    }
    
    private static int setColor(CommandContext<CommandSourceStack> context) 
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        if (source.m_81373_() instanceof ServerPlayer player) {
            // Lowercased here so the name that is stored and synced is canonical. NickColor
            // lowercases on lookup as well, so RED and red both pass the check.
            String colorName = StringArgumentType.getString(context, "color").toLowerCase();
            
            // An unknown name sends two error lines and returns 0 before anything is stored, saved
            // or broadcast.
            if (!NickColor.isValidColor(colorName)) {
                source.m_81352_(Component.m_237110_("chatoverhaul.command.invalid_color", colorName)
                    .m_130940_(ChatFormatting.RED));
                source.m_81352_(Component.m_237115_("chatoverhaul.command.help.list")
                    .m_130940_(ChatFormatting.GRAY));
                return 0;
            }
            
            // Colors are keyed by the profile name. The reset and show handlers and the sync
            // packet use this same key.
            String playerName = player.m_36316_().getName();
            NickColorManager.setColor(playerName, colorName);
            // Saving right after the put keeps the file in step with the map. save does nothing
            // until load has set the file path.
            NickColorManager.save();
            
            // Sync to all clients
            syncColorToAll(playerName, colorName);
            
            // The value is looked up again only to render the chosen name in its own color in the
            // confirmation.
            int colorValue = NickColor.getColor(colorName);
            Component colorDisplay = Component.m_237113_(colorName)
                .m_130948_(Style.f_131099_.m_178520_(colorValue).m_131136_(true));
            
            source.m_288197_(() -> 
                Component.m_237110_("chatoverhaul.command.color_set", colorDisplay)
                    .m_130940_(ChatFormatting.GREEN), false);
            
            return 1;
        }
        // Reached when the source entity is not a ServerPlayer, for example the server console.
        source.m_81352_(Component.m_237115_("chatoverhaul.command.players_only"));
        return 0;
    }
    
    private static int resetColor(CommandContext<CommandSourceStack> context) 
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        if (source.m_81373_() instanceof ServerPlayer player) {
            String playerName = player.m_36316_().getName();
            
            // Remove their custom color (will fall back to default white)
            NickColorManager.removeColor(playerName);
            // The removal is saved so the entry also disappears from the file. The broadcast below
            // sends white as a named color, so clients overwrite their cached entry with white
            // instead of dropping it.
            NickColorManager.save();
            
            // Sync the default color to all clients
            syncColorToAll(playerName, NickColor.DEFAULT_COLOR);
            
            source.m_288197_(() -> 
                Component.m_237115_("chatoverhaul.command.color_reset")
                    .m_130940_(ChatFormatting.GREEN), false);
            
            return 1;
        }
        source.m_81352_(Component.m_237115_("chatoverhaul.command.players_only"));
        return 0;
    }
    
    private static int showCurrentColor(CommandContext<CommandSourceStack> context) 
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        if (source.m_81373_() instanceof ServerPlayer player) {
            String playerName = player.m_36316_().getName();
            // Resolves from the server map first, then the client cache, then white, so a player
            // who never picked a color is shown white.
            String colorName = NickColorManager.getColorName(playerName);
            int colorValue = NickColor.getColor(colorName);
            
            Component colorDisplay = Component.m_237113_(colorName)
                .m_130948_(Style.f_131099_.m_178520_(colorValue).m_131136_(true));
            
            source.m_288197_(() -> 
                Component.m_237110_("chatoverhaul.command.color_current", colorDisplay), false);
            return 1;
        }
        source.m_81352_(Component.m_237115_("chatoverhaul.command.players_only"));
        return 0;
    }
    
    /**
     * Has no player check, so it also works from the console. It sends a header line, then a
     * single line holding every color name.
     */
    private static int listColors(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        
        source.m_288197_(() -> 
            Component.m_237115_("chatoverhaul.command.color_list")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
        
        MutableComponent colorList = Component.m_237113_("");
        // The flag keeps a separator from appearing before the first name, giving "black,
        // dark_blue, …" in registry order.
        boolean first = true;
        for (Map.Entry<String, Integer> entry : NickColor.getAllColors().entrySet()) {
            if (!first) {
                colorList.m_7220_(Component.m_237113_(", ").m_130940_(ChatFormatting.DARK_GRAY));
            }
            first = false;
            // Each name is styled with its own RGB value from the registry.
            colorList.m_7220_(Component.m_237113_(entry.getKey())
                .m_130948_(Style.f_131099_.m_178520_(entry.getValue())));
        }
        
        source.m_288197_(() -> colorList, false);
        return 1;
    }
    
    /**
     * Handles both /chatoverhaul and /chatoverhaul help. It sends the title and then one
     * translated line per subcommand.
     */
    private static int showHelp(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        source.m_288197_(() -> 
            Component.m_237115_("chatoverhaul.command.help.title")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
        source.m_288197_(() -> 
            Component.m_237115_("chatoverhaul.command.help.nickcolor")
                .m_130940_(ChatFormatting.YELLOW), false);
        source.m_288197_(() -> 
            Component.m_237115_("chatoverhaul.command.help.list")
                .m_130940_(ChatFormatting.YELLOW), false);
        source.m_288197_(() -> 
            Component.m_237115_("chatoverhaul.command.help.reset")
                .m_130940_(ChatFormatting.YELLOW), false);
        source.m_288197_(() -> 
            Component.m_237115_("chatoverhaul.command.help.current")
                .m_130940_(ChatFormatting.YELLOW), false);
        return 1;
    }
    
    /**
     * Sends a color sync packet to all connected clients
     */
    private static void syncColorToAll(String playerName, String colorName) {
        SyncColorPacket packet = new SyncColorPacket(playerName, colorName);
        // PacketDistributor.ALL reaches every connected client, including the player who made the
        // change.
        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }
}
