// Plain stand-in of the game's InteractionHand for running the aspecti mod; not the real game code.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
