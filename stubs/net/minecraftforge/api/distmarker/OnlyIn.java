// A plain stand-in for Forge's OnlyIn, for building and running here.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
