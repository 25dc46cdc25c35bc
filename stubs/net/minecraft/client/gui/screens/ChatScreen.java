// A plain stand-in for the game's ChatScreen, for building and running here.
package net.minecraft.client.gui.screens;

public class ChatScreen extends Screen {}
