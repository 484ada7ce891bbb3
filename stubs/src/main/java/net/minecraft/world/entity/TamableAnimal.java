// Plain stand-in of the game's TamableAnimal for running the aspecti mod; not the real game code.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TamableAnimal extends Animal {
    @Nullable
    private UUID ownerUUID;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return ownerUUID != null;
    }

    public void tame(Player player) {
        ownerUUID = player.getUUID();
    }
}
