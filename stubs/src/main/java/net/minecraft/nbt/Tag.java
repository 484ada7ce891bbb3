// Plain stand-in of the game's Tag for running the aspecti mod; not the real game code.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
