// Plain stand-in of the game's ItemUseAnimation for running the aspecti mod; not the real game code.
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW,
    SPEAR,
    CROSSBOW
}
