// Plain stand-in of the game's DamageSource for running the aspecti mod; not the real game code.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    @Nullable
    private final Entity entity;
    private final boolean bypassesInvulnerability;
    private final boolean bypassesResistance;

    public DamageSource(String msgId, @Nullable Entity entity, boolean bypassesInvulnerability, boolean bypassesResistance) {
        this.entity = entity;
        this.bypassesInvulnerability = bypassesInvulnerability;
        this.bypassesResistance = bypassesResistance;
    }

    /** The entity responsible (the attacker), or null. */
    @Nullable
    public Entity getEntity() {
        return entity;
    }

    public boolean bypassesInvulnerability() {
        return bypassesInvulnerability;
    }

    public boolean bypassesResistance() {
        return bypassesResistance;
    }
}
