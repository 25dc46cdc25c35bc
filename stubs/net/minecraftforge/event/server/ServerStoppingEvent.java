// A plain stand-in for Forge's ServerStoppingEvent, for building and running here.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppingEvent extends Event {}
