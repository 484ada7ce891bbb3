// Plain stand-in of the loader's IModBusEvent for running the aspecti mod; not the real loader code.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
