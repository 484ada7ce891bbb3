// Plain stand-in of the game's Fireball for running the aspecti mod; not the real game code.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class Fireball extends Projectile {
    protected Fireball(EntityType<? extends Fireball> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean isPickable() {
        return true;
    }
}
