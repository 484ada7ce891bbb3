// Plain stand-in of the game's HolderLookup for running the aspecti mod; not the real game code.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface Provider {
        <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key);
    }
}
