// Plain stand-in of the game's DropExperienceBlock for running the aspecti mod; not the real game code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A block that also gives experience, drawn from xpRange, when it is broken with its drops. */
public class DropExperienceBlock extends Block {
    private final UniformInt xpRange;

    public DropExperienceBlock(UniformInt xpRange, BlockBehaviour.Properties properties) {
        super(properties);
        this.xpRange = xpRange;
    }

    @Override
    protected void spawnAfterBreak(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
        if (dropExperience) {
            int xp = xpRange.sample(level.getRandom());
            if (xp > 0) {
                ExperienceOrb.award(level, Vec3.atCenterOf(pos), xp);
            }
        }
    }
}
