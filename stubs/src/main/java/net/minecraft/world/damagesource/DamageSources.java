// Plain stand-in of the game's DamageSources for running the aspecti mod; not the real game code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final DamageSource generic = new DamageSource("generic", null, false, false);
    private final DamageSource magic = new DamageSource("magic", null, false, false);
    private final DamageSource genericKill = new DamageSource("genericKill", null, true, true);

    public DamageSource generic() {
        return generic;
    }

    public DamageSource magic() {
        return magic;
    }

    /** The kill command's damage: it ignores creative invulnerability and Resistance. */
    public DamageSource genericKill() {
        return genericKill;
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player, false, false);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob, false, false);
    }
}
