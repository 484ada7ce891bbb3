/*
 * A block that keeps hurting and slowing nearby mobs of one named group. Placing it on the server
 * schedules a first tick 20 game ticks later. Each tick maps mobType to a list of entity types,
 * collects living entities of those types in a box grown by radius around the block, then slows,
 * damages and marks each with particles. The block schedules its next tick after 10 game ticks
 * when it hit something and after 20 when it did not, so the cycle keeps going for as long as the
 * block stays.
 */
package com.selriro.aspecti.block.custom;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class MobWardBlock extends Block {

    public String getMobType() {
        return mobType;
    }

    /**
     * The type must not be null, since it is lower-cased before matching.
     */
    public List<EntityType<?>> returnTargets(String type) {

        List<EntityType<?>> list = new ArrayList<>();
        // Matching ignores case, so "Undead" and "UNDEAD" both reach the first case.
        switch (type.toLowerCase()) {
            case "undead":
                list.add(EntityType.ZOMBIE);
                list.add(EntityType.SKELETON);
                list.add(EntityType.STRAY);
                list.add(EntityType.HUSK);
                list.add(EntityType.DROWNED);
                list.add(EntityType.PHANTOM);
                list.add(EntityType.CREEPER);
                break;
            case "arthropod":
                list.add(EntityType.SPIDER);
                list.add(EntityType.CAVE_SPIDER);
                list.add(EntityType.SILVERFISH);
                list.add(EntityType.ENDERMITE);
                break;
            case "illager":
                list.add(EntityType.PILLAGER);
                list.add(EntityType.VINDICATOR);
                list.add(EntityType.EVOKER);
                list.add(EntityType.WITCH);
                list.add(EntityType.RAVAGER);
                break;
            case "nether":
                list.add(EntityType.BLAZE);
                list.add(EntityType.GHAST);
                list.add(EntityType.MAGMA_CUBE);
                list.add(EntityType.PIGLIN);
                list.add(EntityType.PIGLIN_BRUTE);
                list.add(EntityType.HOGLIN);
                list.add(EntityType.ZOGLIN);
                list.add(EntityType.ZOMBIFIED_PIGLIN);
                list.add(EntityType.WITHER_SKELETON);
                break;
            // Any other name, including the empty default of mobType, falls back to a one-entry
            // list, so every branch returns at least one type.
            default:
                list.add(EntityType.BLAZE);
                break;
        }

        return list;
    }

    /**
     * Both defaults are replaced by the constructor.
     */
    public String mobType = "";
    public double radius = 10.0;

    public MobWardBlock(Properties properties, String mobType, double radius) {
        super(properties);
        this.mobType = mobType;
        this.radius = radius;
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.onPlace(state, level, pos, oldState, isMoving);
        if (!level.isClientSide()) {
            // This starts the repeating tick cycle; the schedule is made only on the server.
            level.scheduleTick(pos, this, 20);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.tick(state, level, pos, random);
        if (level.isClientSide()) {
            level.scheduleTick(pos, this, 20);
            return;
        }
        List<EntityType<?>> targets = returnTargets(this.mobType);
        if (targets.isEmpty()) {
            level.scheduleTick(pos, this, 20);
            return;
        }
        

        // new AABB(pos) is the block's unit cube, and inflate grows each side by radius: at pos
        // (0,64,0) with radius 10 the box runs from -10 to 11 on x and z and from 54 to 75 on y.
        AABB area = new AABB(pos).inflate(this.radius);
        List<LivingEntity> nearby = level.getEntitiesOfClass(
                LivingEntity.class,
                area,
                entity -> targets.contains(entity.getType())
        );

        if (nearby.isEmpty()) {
            level.scheduleTick(pos, this, 20);
            return;
        }

        for (LivingEntity entity : nearby) {
            // Slowness is added only when the entity has none, so an existing slowness effect is
            // left as it is. It lasts 2000 ticks at amplifier 5 (level VI), is not ambient, and
            // shows particles.
            if (!entity.hasEffect(MobEffects.SLOWNESS)) {
                entity.addEffect(new MobEffectInstance(
                        MobEffects.SLOWNESS,
                        2000,
                        5,
                        false,
                        true
                ));
            }
            // Damage is dealt on every pass, whether or not slowness was just added.
            entity.hurt(level.damageSources().magic(), 4.0F);
            // Particles are sent once for each entity hit, 25 per call, above the centre of the
            // block.
            level.sendParticles(
                    ParticleTypes.ASH,
                    pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5,
                    25,
                    0.3, 0.3, 0.3,
                    0.01
            );
            // After a hit the next check comes 10 ticks later, twice as often as the 20 used when
            // nothing is nearby.
            level.scheduleTick(pos, this, 10);
        }

    }
}
