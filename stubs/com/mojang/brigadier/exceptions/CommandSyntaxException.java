// A plain stand-in for Brigadier's CommandSyntaxException, for building and running here.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
