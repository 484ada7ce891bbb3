// Plain stand-in of the game's ContainerInput (click types) for running the aspecti mod; not the real game code.
package net.minecraft.world.inventory;

public enum ContainerInput {
    PICKUP,
    QUICK_MOVE
}
