// Plain stand-in of the game's ProjectileUtil for running the aspecti mod; not the real game code.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * The entity in the box (other than the given one) whose bounding box, grown by inflate, the
     * segment from-to enters nearest to from; null when none.
     */
    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, @Nullable Entity projectile, Vec3 from, Vec3 to,
                                                     AABB box, Predicate<Entity> filter, float inflate) {
        Entity nearest = null;
        Vec3 nearestHit = null;
        double best = Double.MAX_VALUE;
        for (Entity entity : level.getEntities(projectile, box, filter)) {
            Optional<Vec3> hit = entity.getBoundingBox().inflate(inflate).clip(from, to);
            if (hit.isPresent()) {
                double distance = from.distanceTo(hit.get());
                if (distance < best) {
                    nearest = entity;
                    nearestHit = hit.get();
                    best = distance;
                }
            }
        }
        return nearest == null ? null : new EntityHitResult(nearest, nearestHit);
    }
}
