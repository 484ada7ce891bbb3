// Plain stand-in of the game's CropBlock for running the aspecti mod; not the real game code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A crop with ages 0..7; its item is its seed, and when fully grown it also drops its produce. */
public class CropBlock extends Block implements BonemealableBlock {
    public static final int MAX_AGE = 7;
    private final BlockState[] states = new BlockState[MAX_AGE + 1];
    private final Identifier produceId;

    public CropBlock(BlockBehaviour.Properties properties, String produceItem) {
        super(properties);
        this.produceId = Identifier.fromNamespaceAndPath("minecraft", produceItem);
        states[0] = defaultBlockState();
        for (int age = 1; age <= MAX_AGE; age++) {
            states[age] = new BlockState(this, age);
        }
    }

    public int getAge(BlockState state) {
        return state.getAge();
    }

    public BlockState getStateForAge(int age) {
        return states[Math.max(0, Math.min(age, MAX_AGE))];
    }

    public boolean isMaxAge(BlockState state) {
        return getAge(state) >= MAX_AGE;
    }

    /** The produce item, looked up when needed because items are made after blocks. */
    public Item getProduce() {
        Item item = BuiltInRegistries.ITEM.getValue(produceId);
        return item == null ? Items.AIR : item;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return !isMaxAge(state);
    }
}
