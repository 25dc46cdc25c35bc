// A plain stand-in for the game's Entity, for building and running here.
package net.minecraft.world.entity;

public abstract class Entity {}
