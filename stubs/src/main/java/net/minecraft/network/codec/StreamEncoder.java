// Plain stand-in of the game's StreamEncoder for running the aspecti mod; not the real game code.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
