// A plain stand-in for Forge's IEventBus, for building and running here.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Takes every public method of target annotated with SubscribeEvent. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Returns whether the event was canceled. */
    boolean post(Event event);
}
