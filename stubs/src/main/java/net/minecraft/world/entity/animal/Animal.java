// Plain stand-in of the game's Animal for running the aspecti mod; not the real game code.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Animal extends PathfinderMob {
    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /** One to three points. */
    @Override
    protected int getBaseExperienceReward() {
        return 1 + getRandom().nextInt(3);
    }
}
