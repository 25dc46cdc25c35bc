// A plain stand-in for the game's Screen, for building and running here.
package net.minecraft.client.gui.screens;

public class Screen {}
