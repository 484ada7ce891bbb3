// Plain stand-in of the game's ExperienceOrb for running the aspecti mod; not the real game code.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The stand-in gives an orb's points to the nearest player within 8 blocks at once. */
public class ExperienceOrb extends Entity {
    private static final double PICKUP_RANGE = 8.0;

    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    /** Gives the points to the nearest player within 8 blocks, or leaves an orb there. */
    public static void award(ServerLevel level, Vec3 pos, int amount) {
        if (amount <= 0) {
            return;
        }
        ServerPlayer player = nearestPlayer(level, pos);
        if (player != null) {
            player.giveExperiencePoints(amount);
        } else {
            level.addFreshEntity(new ExperienceOrb(level, pos.x, pos.y, pos.z, amount));
        }
    }

    @Nullable
    private static ServerPlayer nearestPlayer(ServerLevel level, Vec3 pos) {
        ServerPlayer nearest = null;
        double best = PICKUP_RANGE * PICKUP_RANGE;
        for (ServerPlayer player : level.players()) {
            double distance = player.distanceToSqr(pos.x, pos.y, pos.z);
            if (player.isAlive() && distance <= best) {
                nearest = player;
                best = distance;
            }
        }
        return nearest;
    }

    @Override
    public void tick() {
        super.tick();
        if (!isRemoved() && value > 0 && level() instanceof ServerLevel serverLevel) {
            ServerPlayer player = nearestPlayer(serverLevel, position());
            if (player != null) {
                player.giveExperiencePoints(value);
                discard();
            }
        }
    }
}
