// Plain stand-in of the game's Registry for running the aspecti mod; not the real game code.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    Holder.Reference<T> register(Identifier id, T value);

    T getValue(Identifier id);

    Identifier getKey(T value);

    boolean containsKey(Identifier id);

    Set<Identifier> keySet();

    Optional<Holder.Reference<T>> get(ResourceKey<T> key);

    Holder.Reference<T> getOrThrow(ResourceKey<T> key);

    Holder<T> wrapAsHolder(T value);

    /** Reads and writes an entry by its id; an unknown id fails. */
    default Codec<T> byNameCodec() {
        return Identifier.CODEC.xmap(id -> {
            T value = getValue(id);
            if (value == null) throw new IllegalArgumentException("Unknown id " + id + " in " + key().identifier());
            return value;
        }, this::getKey);
    }
}
