// Plain stand-in of the loader's Event for running the aspecti mod; not the real loader code.
package net.neoforged.bus.api;

public abstract class Event {
    boolean isCanceled;
}
