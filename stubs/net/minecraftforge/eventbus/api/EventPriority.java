// A plain stand-in for Forge's EventPriority, for building and running here.
package net.minecraftforge.eventbus.api;

/** Listeners are called in this order. */
public enum EventPriority {
    NORMAL,
    LOW
}
