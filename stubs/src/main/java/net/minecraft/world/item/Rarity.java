// Plain stand-in of the game's Rarity for running the aspecti mod; not the real game code.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
