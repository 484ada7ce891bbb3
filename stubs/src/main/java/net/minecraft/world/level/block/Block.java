// Plain stand-in of the game's Block for running the aspecti mod; not the real game code.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import standin.Loot;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this, 0);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** The BlockItem made for this block, or air when there is none. */
    @Override
    public Item asItem() {
        return Item.byBlock(this);
    }

    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
    }

    /** Called after the block at pos was destroyed; the plain block has nothing to do then. */
    public void destroy(LevelAccessor level, BlockPos pos, BlockState state) {
    }

    /** Only unbreakable blocks (negative hardness) resist entities. */
    public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) {
        return state.getDestroySpeed(level, pos) >= 0;
    }

    /**
     * A mod's block gives what its loot table <namespace>:blocks/<path> gives (nothing without one).
     * Of the game's own blocks, whose tables the stand-in does not hold, a crop gives its produce when
     * fully grown plus its seed, and any other block its own item.
     */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                           @Nullable Entity entity, ItemStack tool) {
        Block block = state.getBlock();
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        if (!id.getNamespace().equals("minecraft")) {
            return Loot.roll(Identifier.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()), level, entity, null);
        }
        List<ItemStack> drops = new ArrayList<>();
        if (block instanceof CropBlock crop && crop.isMaxAge(state)) {
            addDrop(drops, crop.getProduce());
        }
        addDrop(drops, block.asItem());
        return drops;
    }

    private static void addDrop(List<ItemStack> drops, Item item) {
        if (item != Items.AIR) {
            drops.add(new ItemStack(item));
        }
    }

    /** Drops the block's items at pos, and its experience when it dropped something. */
    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                     @Nullable Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel serverLevel) {
            List<ItemStack> drops = getDrops(state, serverLevel, pos, blockEntity, entity, tool);
            for (ItemStack drop : drops) {
                popResource(level, pos, drop);
            }
            state.spawnAfterBreak(serverLevel, pos, tool, !drops.isEmpty());
        }
    }

    /** Spawns the stack as an item entity in the middle of the block. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (level.isClientSide() || stack.isEmpty()) {
            return;
        }
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
