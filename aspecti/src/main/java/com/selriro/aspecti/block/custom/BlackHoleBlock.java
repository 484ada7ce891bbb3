/*
 * Pulls nearby players toward a block that pulses on scheduled ticks. Placing the block queues the
 * first pulse 20 ticks later, and each pulse queues the next one 7 ticks later. randomTick also
 * queues a pulse 5 ticks out, so a random tick can restart the cycle. Each pulse finds living
 * non-spectator players near the block and adds velocity toward its centre. It also wears down the
 * armour of anyone within one block, applies slowness and emits portal particles.
 */
package com.selriro.aspecti.block.custom;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BlackHoleBlock extends Block {

    public BlackHoleBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos,
                        BlockState oldState, boolean isMoving) {
        super.onPlace(state, level, pos, oldState, isMoving);
        if (!level.isClientSide()) {
            level.scheduleTick(pos, this, 20);
        }
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.scheduleTick(pos, this, 5);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.isClientSide()) {
            level.scheduleTick(pos, this, 7);
            return;
        }

        // Rescheduling before the search keeps the pulse running even when no player is nearby and
        // the method returns early.
        level.scheduleTick(pos, this, 7);

        final double RADIUS = 12.0D;

        Vec3 center = Vec3.atCenterOf(pos);
        // The box is the block inflated by 12 on every side, so its corners reach further than
        // RADIUS. Players in those corners still match, but the falloff below gives them zero
        // strength.
        AABB area = new AABB(pos).inflate(RADIUS);


        List<ServerPlayer> players = level.getEntitiesOfClass(
                ServerPlayer.class,
                area,
                p -> !p.isSpectator() && p.isAlive()
        );
        if (players.isEmpty()) return;

        for (ServerPlayer player : players) {
            Vec3 dir = center.subtract(player.position());
            double dist = dir.length();
            // A player almost exactly at the centre is skipped, because normalising a near-zero
            // vector gives no usable direction.
            if (dist < 0.1) continue;

            Vec3 pullDir = dir.normalize();

            // Strength falls off linearly, from 0.28 at the centre to 0 at RADIUS and beyond. For
            // example, dist 6 gives 0.28 × 0.5 = 0.14 added per pulse.
            double strength = 0.28 * Math.max(0.0, 1.0 - dist / RADIUS);

            Vec3 velocityBoost = pullDir.scale(strength);

            player.setDeltaMovement(player.getDeltaMovement().add(velocityBoost));

            // A grounded player also gets 0.05 of upward velocity each pulse, on top of the pull.
            if (player.onGround()) {
                player.setDeltaMovement(player.getDeltaMovement().add(0, 0.05, 0));
            }

            // hurtMarked makes the server send the changed velocity to the player's client.
            // Without it, the pull would not reach the player's own movement.
            player.hurtMarked = true;

            // Within one block of the centre, each occupied armour slot takes 10 durability damage
            // per pulse, which can break the piece.
            if (dist <= 1.0) {
                player.sendOverlayMessage(Component.literal("§4The spatial force is tearing away your armor...§r"));

                EquipmentSlot[] slots = {
                        EquipmentSlot.HEAD,
                        EquipmentSlot.CHEST,
                        EquipmentSlot.LEGS,
                        EquipmentSlot.FEET
                };

                for (EquipmentSlot slot : slots) {
                    ItemStack stack = player.getItemBySlot(slot);
                    if (!stack.isEmpty()) {
                        stack.hurtAndBreak(10, player, slot);
                    }
                }
            }

            if (!player.hasEffect(MobEffects.SLOWNESS)) {
                player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 40, 0, false, false));
            }

            // Particles are sent once per affected player, so two players in range produce 50 per
            // pulse.
            level.sendParticles(ParticleTypes.PORTAL,
                    center.x, center.y + 0.5, center.z,
                    25, 0.2, 0.2, 0.2, 0.01);
        }
    }
}
