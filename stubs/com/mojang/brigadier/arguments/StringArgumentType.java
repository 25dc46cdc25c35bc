// A plain stand-in for Brigadier's StringArgumentType, for building and running here.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/** A single word: the dispatcher hands the argument node one space-separated word. */
public class StringArgumentType {
    public static StringArgumentType word() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }
}
