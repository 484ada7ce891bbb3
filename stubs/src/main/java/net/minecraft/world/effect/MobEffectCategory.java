// Plain stand-in of the game's MobEffectCategory for running the aspecti mod; not the real game code.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
