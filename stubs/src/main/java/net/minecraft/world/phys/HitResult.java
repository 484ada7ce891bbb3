// Plain stand-in of the game's HitResult for running the aspecti mod; not the real game code.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected HitResult(Vec3 location) {
    }

    public abstract Type getType();

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
