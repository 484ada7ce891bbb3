/*
 * A hoe that spends bone meal to grow a patch of matching crops on right-click. When a fully grown
 * crop is broken with it, it harvests and replants the ripe crops connected to that one. Both
 * actions run only on the server and flood-fill across horizontally adjacent blocks of the same
 * crop block. useOn gathers crops of any age through collectConnected, capped near 64; mineBlock
 * gathers only ripe ones through collectConnectedCrops, capped at 128. Results are reported to the
 * player as overlay messages.
 */
package com.selriro.aspecti.item.custom;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

public class GrowthHoeItem extends HoeItem {
    public GrowthHoeItem(ToolMaterial tier, Properties props) {
        super(tier, 2.0f, -1.5f, props);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        Player player = ctx.getPlayer();
        BlockPos pos = ctx.getClickedPos();

        // Returns PASS on the client and when there is no player, leaving the click unhandled;
        // only clicks on crop blocks go further.
        if (player == null || level.isClientSide()) return InteractionResult.PASS;

        BlockState clicked = level.getBlockState(pos);
        if (!(clicked.getBlock() instanceof CropBlock crop)) return InteractionResult.PASS;

        // The clicked position goes in first, then neighbors of the same block are added whatever
        // their age.
        Set<BlockPos> toGrow = new HashSet<>();
        toGrow.add(pos);
        collectConnected(level, pos, crop, toGrow, 64);

        int grown = 0;
        int bonemealUsed = 0;

        // Each unripe crop costs one bone meal for one age step. The loop stops at the first crop
        // that cannot be paid for, and since HashSet order is unspecified, which crops grow when
        // bone meal runs short is not fixed.
        for (BlockPos bp : toGrow) {
            BlockState state = level.getBlockState(bp);
            if (!(state.getBlock() instanceof CropBlock c) || c.isMaxAge(state)) continue;
            if (consumeBonemeal(player)) {
                bonemealUsed++;
                level.setBlockAndUpdate(bp, c.getStateForAge(c.getAge(state) + 1));
                level.levelEvent(2005, bp, 0);
                grown++;
            } else {
                break;
            }
        }

        // When nothing grew, the set is checked again to tell a lack of bone meal apart from a
        // patch that is already ripe. For example, 5 unripe crops and 3 bone meal give "Grew 3
        // crops using 3 bonemeal."
        if (grown > 0) {
            player.sendOverlayMessage(Component.literal("§aGrew " + grown + " crops using " + bonemealUsed + " bonemeal.§r"));
        } else if (hasAnyUngrownCrop(level, toGrow)) {
            player.sendOverlayMessage(Component.literal("§cYou don’t have enough bonemeal!§r"));
        } else {
            player.sendOverlayMessage(Component.literal("§7All crops are already fully grown.§r"));
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Re-reads each position's current state, so crops that the loop above brought to full age
     * count as ripe.
     */
    private boolean hasAnyUngrownCrop(Level level, Set<BlockPos> positions) {
        for (BlockPos pos : positions) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof CropBlock crop && !crop.isMaxAge(state)) return true;
        }
        return false;
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        // The harvest starts only when a player breaks a ripe crop on the server; the state passed
        // in is the block as it was before it broke.
        if (level.isClientSide()) return false;
        if (!(state.getBlock() instanceof CropBlock crop)) return false;
        if (!crop.isMaxAge(state)) return false;

        Player player = miningEntity instanceof Player ? (Player) miningEntity : null;
        if (player == null) return false;

        Set<BlockPos> connected = new HashSet<>();
        // Seeds the fill at the broken position even though that block is now air, because
        // collectConnectedCrops adds its start without checking it.
        collectConnectedCrops(level, pos, crop, connected, 128);

        int harvested = 0;

        for (BlockPos bp : connected) {
            // The broken crop is already air here and drops through the game, so it is only
            // replanted.
            boolean broken = bp.equals(pos);
            BlockState s = broken ? state : level.getBlockState(bp);
            if (!(s.getBlock() instanceof CropBlock c) || !c.isMaxAge(s)) continue;

            // Drops for the other crops are computed with this hoe as the tool.
            List<ItemStack> drops = broken ? List.of() : Block.getDrops(s, (ServerLevel) level, bp, null, player, stack);
            boolean seedKept = false;
            for (ItemStack drop : drops) {
                // One of the crop's own item (its seed) is kept back since the crop is replanted
                if (!seedKept && drop.is(s.getBlock().asItem())) {
                    // For example, if a ripe crop drops 1 wheat and 3 seeds, the seed stack
                    // shrinks to 2 before it is popped into the world.
                    drop.shrink(1);
                    seedKept = true;
                }
                Block.popResource(level, bp, drop);
            }

            // Resets each harvested crop, including the broken one, to age 0 in the same spot.
            level.setBlockAndUpdate(bp, c.getStateForAge(0));
            harvested++;
        }

        if (harvested > 0) {
            ((ServerLevel) level).sendParticles(
                    ParticleTypes.HAPPY_VILLAGER,
                    pos.getX() + 0.5, pos.getY() + 0.7, pos.getZ() + 0.5,
                    20, 0.5, 0.3, 0.5, 0.01
            );

            level.playSound(null, pos, SoundEvents.CROP_BREAK, SoundSource.BLOCKS, 0.8f, 1.0f);
            // The durability cost equals the number of crops harvested, so 9 crops cost 9 points.
            stack.hurtAndBreak(harvested, player, EquipmentSlot.MAINHAND);

            player.sendOverlayMessage(Component.literal("§aHarvested " + harvested + " crops!"));


            return true;
        }

        return false;
    }

    /**
     * Adds start without checking it, then recurses into horizontal neighbors that are the same
     * block and fully grown. The size check happens before each add, so the set never holds more
     * than limit positions.
     */
    private void collectConnectedCrops(Level level, BlockPos start, CropBlock crop, Set<BlockPos> found, int limit) {
        if (found.size() >= limit) return;
        found.add(start);
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos next = start.relative(dir);
            if (found.contains(next)) continue;
            BlockState neighbor = level.getBlockState(next);
            if (neighbor.getBlock() == crop && crop.isMaxAge(neighbor)) {
                collectConnectedCrops(level, next, crop, found, limit);
            }
        }
    }

    /**
     * Scans the whole inventory and takes one bone meal from the first slot that has any; returns
     * false when none is found.
     */
    private boolean consumeBonemeal(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(Items.BONE_MEAL)) {
                stack.shrink(1);
                return true;
            }
        }
        return false;
    }

    private void collectConnected(Level level, BlockPos start, Block crop, Set<BlockPos> found, int limit) {
        // The limit is checked only on entry, while each neighbor is added before recursing, so a
        // few more than 64 positions can end up in the set.
        if (found.size() >= limit) return;
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos next = start.relative(dir);
            if (found.contains(next)) continue;
            if (level.getBlockState(next).getBlock() != crop) continue;
            found.add(next);
            collectConnected(level, next, crop, found, limit);
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltip, TooltipFlag flag) {
        String keyBase = "tooltip.aspecti.growth_hoe.tooltip";

        // With shift held, the extended key built from the same base is shown.
        if (Minecraft.getInstance().hasShiftDown()) {
            tooltip.accept(Component.translatable(keyBase + ".shift_down"));
        } else {
            tooltip.accept(Component.translatable(keyBase));
        }
    }
}
