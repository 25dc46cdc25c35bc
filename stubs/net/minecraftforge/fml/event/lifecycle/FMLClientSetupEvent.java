// A plain stand-in for Forge's FMLClientSetupEvent, for building and running here.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
