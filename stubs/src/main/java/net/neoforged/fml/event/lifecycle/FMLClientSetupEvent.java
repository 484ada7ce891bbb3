// Plain stand-in of the loader's FMLClientSetupEvent for running the aspecti mod; not the real loader code.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
}
