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
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.entity.projectile.Projectile;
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
        // Server side only, so the item components and the projectile changes are made by the
        // server.
        if (level.isClientSide) return;

        // Each hand is handled on its own. A card in each hand runs two barriers, and each one
        // counts down its own stack.
        handleBarrierForStack(level, player, player.getMainHandItem());
        handleBarrierForStack(level, player, player.getOffhandItem());
    }

    private static void handleBarrierForStack(Level level, Player player, ItemStack stack) {
        if (!(stack.getItem() instanceof CardItem)) return;

        Boolean active = stack.get(ModDataComponentTypes.REFLECTION_ACTIVE.get());
        if (!Boolean.TRUE.equals(active)) return;

        Integer ticks = stack.get(ModDataComponentTypes.ABILITY_COOLDOWN.get());
        // A barrier with no remaining ticks is switched off instead of running once more.
        if (ticks == null || ticks <= 0) {
            stack.set(ModDataComponentTypes.REFLECTION_ACTIVE.get(), false);
            return;
        }

        // Only run while barrier is up
        if (level instanceof ServerLevel server) {
            spawnReflectionParticles(server, player);
            reflectNearbyProjectiles(server, player, 3.5);
        }

        // Decrement and auto-disable if expired
        stack.set(ModDataComponentTypes.ABILITY_COOLDOWN.get(), ticks - 1);
        if (ticks - 1 <= 0) {
            stack.set(ModDataComponentTypes.REFLECTION_ACTIVE.get(), false);
        }
    }

    private static void spawnReflectionParticles(ServerLevel level, Player player) {
        Vec3 pos = player.position().add(0, 1.0, 0);
        // The 24 points are 15 degrees apart on a ring of radius 2.1 at hip height. Every fourth
        // point also gets a portal particle, which makes 6.
        int points = 24;
        for (int i = 0; i < points; i++) {
            double theta = (i / (double)points) * (Math.PI * 2);
            double r = 2.1;
            double x = pos.x + Math.cos(theta) * r;
            double z = pos.z + Math.sin(theta) * r;
            level.sendParticles(ParticleTypes.END_ROD, x, pos.y, z, 1, 0, 0, 0, 0);
            if (i % 4 == 0) {
                level.sendParticles(ParticleTypes.REVERSE_PORTAL, x, pos.y, z, 1, 0, 0, 0, 0);
            }
        }
    }

    private static void reflectNearbyProjectiles(ServerLevel level, Player player, double radius) {
        // The box grows by the radius on every axis. This makes it a box rather than a sphere, and
        // it reaches 3.5 blocks beyond the player's hitbox.
        AABB box = player.getBoundingBox().inflate(radius);
        List<Entity> hits = level.getEntities(player, box, e -> e instanceof Projectile && e.isAlive());
        for (Entity e : hits) {
            // The player's own projectiles are skipped. Reflected ones are reassigned to the
            // player, so they are not pushed again on later ticks.
            if (e instanceof Projectile p && p.getOwner() == player) continue;

            // Compute new velocity away from player
            Vec3 center = player.position().add(0, player.getEyeHeight(), 0);
            Vec3 dir = e.position().subtract(center).normalize();
            // The speed is at least 1.2 blocks per tick, and faster projectiles keep their speed.
            Vec3 newVel = dir.scale(Math.max(1.2, e.getDeltaMovement().length()));
            e.setDeltaMovement(newVel);
            // This flag makes the new velocity get sent to clients.
            e.hasImpulse = true;

            // Make the projectile now belong to the player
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

            level.playSound(null, e.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.5f, 1.6f);
        }
    }
}
