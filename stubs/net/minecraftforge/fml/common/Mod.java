// A plain stand-in for Forge's Mod, for building and running here.
package net.minecraftforge.fml.common;

public @interface Mod {
    String value();
}
