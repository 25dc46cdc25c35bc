// A plain stand-in for Forge's FMLEnvironment, for building and running here.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** Set by the host before it constructs the mod. */
    public static Dist dist;
}
