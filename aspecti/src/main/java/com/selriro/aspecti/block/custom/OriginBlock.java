/*
 * Pairs the origin rod block with OriginBlockEntity: each placed block gets its own entity, and on
 * the server the block gives OriginBlockEntity.tick as the ticker for entities of the registered
 * origin type, while the client gets no ticker at all.
 */
package com.selriro.aspecti.block.custom;

import com.selriro.aspecti.entity.ModBlockEntities;
import com.selriro.aspecti.entity.custom.OriginBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * The origin rod. Its block entity watches the blocks around the one below it and transmutes them.
 */
public class OriginBlock extends BaseEntityBlock {
    public OriginBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new OriginBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server transmutes blocks.
        if (level.isClientSide()) return null;
        // createTickerHelper returns the ticker only when the requested type equals
        // ORIGIN_BLOCK_ENTITY, and null otherwise, so an entity of any other type is never ticked
        // through this block.
        return createTickerHelper(type, ModBlockEntities.ORIGIN_BLOCK_ENTITY.get(), OriginBlockEntity::tick);
    }
}
