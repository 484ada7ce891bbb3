// Plain stand-in of the game's EntityTypeTest for running the aspecti mod; not the real game code.
package net.minecraft.world.level.entity;

import javax.annotation.Nullable;

public interface EntityTypeTest<B, T extends B> {
    @Nullable
    T tryCast(B entity);
}
