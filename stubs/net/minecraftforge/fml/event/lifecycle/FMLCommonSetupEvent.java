// A plain stand-in for Forge's FMLCommonSetupEvent, for building and running here.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
