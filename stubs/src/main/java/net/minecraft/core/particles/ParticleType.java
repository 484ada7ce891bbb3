// Plain stand-in of the game's ParticleType for running the aspecti mod; not the real game code.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
