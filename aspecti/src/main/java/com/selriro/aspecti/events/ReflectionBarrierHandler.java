/*
 * Runs a timed, server-side barrier that turns back projectiles for players holding a card item in
 * either hand. While a stack's REFLECTION_ACTIVE flag is set, its ABILITY_COOLDOWN component acts
 * as the remaining duration. Each player tick draws a particle ring, pushes back nearby
 * projectiles and counts that value down by one, and the flag is cleared once it reaches zero.
 * Both hands are checked on their own, so two active cards each run and count down on the same
 * tick.
 */
package com.selriro.aspecti.events;

import com.selriro.aspecti.component.ModDataComponentTypes;
import com.selriro.aspecti.item.custom.CardItem;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.Fireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "aspecti")
public class ReflectionBarrierHandler {

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        Level level = player.level();

        if (level.isClientSide()) return;

        handleBarrierForStack(level, player, player.getMainHandItem());
        handleBarrierForStack(level, player, player.getOffhandItem());
    }

    private static void handleBarrierForStack(Level level, Player player, ItemStack stack) {
        if (!(stack.getItem() instanceof CardItem)) return;

        Boolean active = stack.get(ModDataComponentTypes.REFLECTION_ACTIVE.get());

        if (!Boolean.TRUE.equals(active)) {
            return;
        }

        Integer ticks = stack.get(ModDataComponentTypes.ABILITY_COOLDOWN.get());

        // An active flag with no positive duration left is switched off with no effect, so it
        // cannot keep a barrier running.
        if (ticks == null || ticks <= 0) {
            stack.set(ModDataComponentTypes.REFLECTION_ACTIVE.get(), false);
            return;
        }

        if (level instanceof ServerLevel serverLevel) {
            spawnReflectionParticles(serverLevel, player);
            reflectNearbyProjectiles(serverLevel, player, 3.5);
        }

        // Example: a barrier started at 3 runs on three ticks, writing 2, 1 and 0; the last of
        // these also clears the flag, so later ticks return at the flag check.
        stack.set(ModDataComponentTypes.ABILITY_COOLDOWN.get(), ticks - 1);

        if (ticks - 1 <= 0) {
            stack.set(ModDataComponentTypes.REFLECTION_ACTIVE.get(), false);
        }
    }

    private static void spawnReflectionParticles(ServerLevel level, Player player) {
        Vec3 pos = player.position().add(0, 1.0, 0);

        // Places 24 points 15 degrees apart on a horizontal circle of radius 2.1, one block above
        // the player's feet; every fourth point (i = 0, 4, ..., 20) also gets a reverse portal
        // particle, six in all.
        for (int i = 0; i < 24; i++) {
            double angle = i / 24.0 * Math.PI * 2.0;
            double x = pos.x + Math.cos(angle) * 2.1;
            double z = pos.z + Math.sin(angle) * 2.1;

            level.sendParticles(
                    ParticleTypes.END_ROD,
                    x,
                    pos.y,
                    z,
                    1,
                    0.0,
                    0.0,
                    0.0,
                    0.0
            );

            if (i % 4 == 0) {
                level.sendParticles(
                        ParticleTypes.REVERSE_PORTAL,
                        x,
                        pos.y,
                        z,
                        1,
                        0.0,
                        0.0,
                        0.0,
                        0.0
                );
            }
        }
    }

    private static void reflectNearbyProjectiles(ServerLevel level, Player player, double radius) {
        // The search area is the bounding box grown by the radius on every side, a box rather than
        // a sphere, so its corners reach farther than 3.5 blocks.
        AABB box = player.getBoundingBox().inflate(radius);

        List<Entity> hits = level.getEntities(player, box, e ->
                e instanceof Projectile && e.isAlive()
        );

        for (Entity e : hits) {
            // Reflected projectiles are given the player as owner below, so this check also keeps
            // the same projectile from being reflected again on later ticks.
            if (e instanceof Projectile p && p.getOwner() == player) {
                continue;
            }

            Vec3 center = player.position().add(0, player.getEyeHeight(), 0);
            Vec3 dir = e.position().subtract(center).normalize();
            // Sends the projectile straight away from the player's eye-height point, keeping its
            // speed but never below 1.2 blocks per tick: a projectile at 0.5 leaves at 1.2, one at
            // 3.0 keeps 3.0.
            Vec3 newVel = dir.scale(Math.max(1.2, e.getDeltaMovement().length()));

            e.setDeltaMovement(newVel);

            if (e instanceof AbstractArrow arrow) {
                arrow.setOwner(player);
                arrow.setCritArrow(true);
            }

            if (e instanceof Fireball fireball) {
                fireball.setOwner(player);
            }

            if (e instanceof Projectile projectile) {
                projectile.setOwner(player);
            }

            level.playSound(
                    null,
                    e.blockPosition(),
                    SoundEvents.AMETHYST_BLOCK_CHIME,
                    SoundSource.PLAYERS,
                    0.5F,
                    1.6F
            );
        }
    }
}
