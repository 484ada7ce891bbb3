// Plain stand-in of the game's StreamDecoder for running the aspecti mod; not the real game code.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
