// Plain stand-in of the game's GameType for running the aspecti mod; not the real game code.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL,
    CREATIVE
}
