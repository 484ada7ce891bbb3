// Plain stand-in of the game's DataComponentType for running the aspecti mod; not the real game code.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class DataComponentType<T> {
    private final Codec<T> codec;

    private DataComponentType(Codec<T> codec) {
        this.codec = codec;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    /** The codec given to persistent(), or null for a component that is not saved. */
    public Codec<T> codec() {
        return codec;
    }

    @Override
    public String toString() {
        Identifier id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this);
        return id == null ? "DataComponentType[unregistered]" : id.toString();
    }

    public static class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>(codec);
        }
    }
}
