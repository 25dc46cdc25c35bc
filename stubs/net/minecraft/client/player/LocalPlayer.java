// A plain stand-in for the game's LocalPlayer, for building and running here.
package net.minecraft.client.player;

public class LocalPlayer {}
