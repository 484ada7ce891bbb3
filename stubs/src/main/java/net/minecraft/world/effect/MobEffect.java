// Plain stand-in of the game's MobEffect for running the aspecti mod; not the real game code.
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect(MobEffectCategory category) {
    }
}
