// Plain stand-in of the game's ParticleOptions for running the aspecti mod; not the real game code.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
