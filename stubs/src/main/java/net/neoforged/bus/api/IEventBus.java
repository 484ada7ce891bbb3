// Plain stand-in of the loader's IEventBus for running the aspecti mod; not the real loader code.
package net.neoforged.bus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    void register(Object target);

    <T extends Event> T post(T event);
}
