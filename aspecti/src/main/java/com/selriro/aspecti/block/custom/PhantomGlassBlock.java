/*
 * Glass that removes itself: when it is placed on the server it schedules a block tick, and when
 * that tick fires the block is replaced by air.
 */
package com.selriro.aspecti.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Glass of the phantom platform. It removes itself 40 ticks after it is placed.
 */
public class PhantomGlassBlock extends Block {
    private static final int LIFETIME_TICKS = 40;

    public PhantomGlassBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        if (!level.isClientSide()) {
            // 40 ticks is 2 seconds at 20 ticks/s; scheduled ticks run only on the server level,
            // so the client side is skipped.
            level.scheduleTick(pos, this, LIFETIME_TICKS);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // While a phantom platform is still active, the player tick refills any empty spot, so a
        // removed pane comes back on the next player tick.
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }
}
