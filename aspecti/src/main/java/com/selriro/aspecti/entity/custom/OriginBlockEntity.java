/*
 * Server-side block entity that, every 200 ticks, checks the eight blocks around the block
 * directly beneath it. Each non-air block it finds gets a countdown in watchedBlocks. When a
 * countdown runs out, the entry is dropped, and a non-excluded block yields either transmute loot
 * or its own item, plus soul particles. The tick and scanNearby methods share scanTimer and the
 * map.
 */
package com.selriro.aspecti.entity.custom;

import com.selriro.aspecti.block.ModBlocks;
import com.selriro.aspecti.entity.ModBlockEntities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class OriginBlockEntity extends BlockEntity {
    /**
     * Maps a watched position to the ticks it has left.
     */
    private final Map<BlockPos, Integer> watchedBlocks = new HashMap<>();

    public OriginBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.ORIGIN_BLOCK_ENTITY.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, OriginBlockEntity be) {
        if (level.isClientSide()) return;
        be.scanTimer++;
        if (be.scanTimer >= 200) {
            be.scanTimer = 0;
            be.scanNearby(level, pos);
        }
        // An explicit iterator lets entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<BlockPos, Integer>> it = be.watchedBlocks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<BlockPos, Integer> e = it.next();
            // The scan runs before this loop, so a new entry starts at 200 and drops to 199 on
            // that same tick. It reaches 0 after 199 more calls, one tick before the next scan.
            int time = e.getValue() - 1;
            if (time <= 0) {
                BlockPos bp = e.getKey();
                BlockState bs = level.getBlockState(bp);
                Block b = bs.getBlock();
                // Skip air, bedrock, mycelium and our own CHARGED_STONE
                if (!bs.isAir() && b != Blocks.BEDROCK && b != Blocks.MYCELIUM && b != ModBlocks.CHARGED_STONE.get() && level instanceof ServerLevel serverLevel) {
                    boolean hasTransmuteLoot = TransmuteLootUtil.handleTransmute(serverLevel, bp, bs);
                    if (!hasTransmuteLoot) {
                        Block.popResource(serverLevel, bp, new ItemStack(b));
                    }
                    serverLevel.sendParticles(ParticleTypes.SOUL, bp.getX() + 0.5, bp.getY() + 1, bp.getZ() + 0.5, 35, 0.2, 0.2, 0.2, 0.01);
                }
                // The entry is removed even when the block was skipped, so excluded blocks are not
                // checked again until a later scan.
                it.remove();
            } else {
                e.setValue(time);
            }
        }
    }

    private int scanTimer = 0;

    /**
     * The cast to ServerLevel relies on tick returning early on the client.
     */
    private void scanNearby(Level level, BlockPos pos) {
        BlockPos below = pos.below();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // This skips the block directly below the rod, leaving only the eight surrounding
                // positions.
                if (dx == 0 && dz == 0) continue;
                BlockPos check = below.offset(dx, 0, dz);
                BlockState bs = level.getBlockState(check);
                if (!bs.isAir()) {
                    ((ServerLevel)level).sendParticles(
                            ParticleTypes.SOUL_FIRE_FLAME,
                            check.getX() + 0.5, check.getY() + 1.25, check.getZ() + 0.5,
                            25, 0.1, 0.1, 0.1, 0.2
                    );
                    // putIfAbsent keeps any running countdown instead of restarting it.
                    watchedBlocks.putIfAbsent(check, 200); // 10 seconds
                }
            }
        }
    }
}
