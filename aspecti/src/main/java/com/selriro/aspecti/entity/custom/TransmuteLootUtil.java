/*
 * Transmutes a block by looking up the block's ordered list of loot entries and rolling them in
 * order, so the first roll that hits either replaces the block or drops an item stack above it.
 * handleTransmute is the entry point: it rejects air and bedrock, destroys the block without its
 * normal drops, and hands the original state to tryTransmuteBlock, which does the lookup and
 * rolling. It then shows soul particles at the spot. All of it shares one static map, filled when
 * the class loads; registerTransmuteLoot can add to the map later or overwrite a block's list.
 */
package com.selriro.aspecti.entity.custom;

import com.selriro.aspecti.block.ModBlocks;
import com.selriro.aspecti.item.ModItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class TransmuteLootUtil
{
    /**
     * One possible outcome of a transmute: either an item stack of amount copies of item, or a
     * replacement block when transformTo is set; transform entries in the table pass a null item
     * and amount 0, which are then unused.
     */
    public record LootEntry(@Nullable Item item, int amount, float chance, @Nullable Block transformTo) {
        public boolean isBlockTransform() { return transformTo != null; }
    }

    /**
     * Keyed by Block rather than BlockState, so every state of a block shares one list; put
     * overwrites, so each block has at most one list.
     */
    private static final Map<Block, List<LootEntry>> TRANSMUTE_LOOT = new HashMap<>();

    /**
     * Runs once when the class loads and fills the map. Entries in each list are tested in order
     * and a list stops at its first hit, so a later entry's real odds are its chance times the
     * odds that every earlier entry missed.
     */
    static
    {
        // mineral blocks: each entry is rolled in order, the first hit drops
        TRANSMUTE_LOOT.put(Blocks.IRON_BLOCK, List.of(
                new LootEntry(Items.DIAMOND, 3, 0.01f, null),
                new LootEntry(Items.WHITE_WOOL, 2, 0.08f, null),
                new LootEntry(Items.ENDER_PEARL, 2, 0.12f, null),
                new LootEntry(Items.EMERALD, 1, 0.10f, null),
                new LootEntry(Items.COPPER_INGOT, 6, 0.30f, null),
                new LootEntry(Items.COAL, 8, 0.30f, null),
                new LootEntry(ModItem.SKELETON_REPELLENT.get(), 1, 0.20f, null),
                new LootEntry(ModItem.ZOMBIE_REPELLENT.get(), 1, 0.20f, null),
                new LootEntry(ModItem.BLAZE_REPELLENT.get(), 1, 0.20f, null),
                new LootEntry(Items.STONE, 16, 0.30f, null),
                new LootEntry(Items.OBSIDIAN, 2, 0.20f, null),
                new LootEntry(ModItem.STACKED_DECK.get(), 1, 0.20f, null)
        ));

        // Gold block list: its thirteen chances add up to more than one, but the roll still stops
        // at the first hit, so the total odds of any drop stay below one.
        TRANSMUTE_LOOT.put(Blocks.GOLD_BLOCK, List.of(
                new LootEntry(Items.GOLDEN_APPLE, 1, 0.05f, null),
                new LootEntry(Items.EXPERIENCE_BOTTLE, 5, 0.10f, null),
                new LootEntry(Items.GOLD_INGOT, 3, 0.15f, null),
                new LootEntry(Items.BLAZE_POWDER, 4, 0.12f, null),
                new LootEntry(Items.GHAST_TEAR, 1, 0.05f, null),
                new LootEntry(ModItem.PURE_ROD.get(), 1, 0.19f, null),
                new LootEntry(Items.EGG, 3, 0.09f, null),
                new LootEntry(Items.END_STONE, 20, 0.12f, null),
                new LootEntry(ModItem.ACTIVE_POWDER.get(), 1, 0.12f, null),
                new LootEntry(ModItem.CREEPER_REPELLENT.get(), 3, 0.12f, null),
                new LootEntry(Items.OBSIDIAN, 7, 0.12f, null),
                new LootEntry(ModItem.PIGLIN_REPELLENT.get(), 2, 0.20f, null),
                new LootEntry(ModItem.STACKED_DECK.get(), 1, 0.20f, null)
        ));

        // Worked odds for this list: lapis hits 30% of the time; obsidian gets 0.7 × 0.10 = 7%;
        // leather gets 0.7 × 0.9 × 0.10 = 6.3%; the remaining 56.7% drops nothing.
        TRANSMUTE_LOOT.put(Blocks.REDSTONE_BLOCK, List.of(
                new LootEntry(Items.LAPIS_BLOCK, 1, 0.30f, null),
                new LootEntry(Items.OBSIDIAN, 3, 0.10f, null),
                new LootEntry(Items.LEATHER, 3, 0.10f, null)
        ));

        TRANSMUTE_LOOT.put(Blocks.LAPIS_BLOCK, List.of(
                new LootEntry(Items.WIND_CHARGE, 4, 0.10f, null),
                new LootEntry(Items.HONEY_BLOCK, 1, 0.10f, null),
                new LootEntry(Items.FEATHER, 4, 0.20f, null)
        ));

        TRANSMUTE_LOOT.put(Blocks.DIAMOND_BLOCK, List.of(
                new LootEntry(Items.GOLDEN_APPLE, 2, 0.11f, null),
                new LootEntry(Items.EXPERIENCE_BOTTLE, 16, 0.11f, null),
                new LootEntry(Items.NETHERITE_INGOT, 1, 0.05f, null),
                new LootEntry(ModItem.DIAMOND_SHARD.get(), 4, 0.20f, null),
                new LootEntry(Items.DANDELION, 6, 0.15f, null),
                new LootEntry(ModItem.EMERALD_SHARD.get(), 2, 0.11f, null),
                new LootEntry(Items.ECHO_SHARD, 1, 0.02f, null),
                new LootEntry(Items.BEEHIVE, 1, 0.05f, null),
                new LootEntry(ModItem.ACTIVE_POWDER.get(), 2, 0.22f, null),
                new LootEntry(ModBlocks.ILLAGER_WARD.get().asItem(), 1, 0.05f, null),
                new LootEntry(Items.FIREWORK_ROCKET, 24, 0.15f, null),
                new LootEntry(ModItem.STACKED_DECK.get(), 1, 0.20f, null)
        ));

        TRANSMUTE_LOOT.put(Blocks.NETHERITE_BLOCK, List.of(
                new LootEntry(Items.FIREWORK_ROCKET, 64, 0.12f, null),
                new LootEntry(Items.GOLDEN_APPLE, 12, 0.12f, null),
                new LootEntry(Items.EXPERIENCE_BOTTLE, 32, 0.08f, null),
                new LootEntry(ModItem.DIAMOND_SHARD.get(), 15, 0.24f, null),
                new LootEntry(Items.DANDELION, 12, 0.10f, null),
                new LootEntry(ModItem.EMERALD_SHARD.get(), 12, 0.07f, null),
                new LootEntry(ModItem.STACKED_DECK.get(), 1, 0.15f, null),
                new LootEntry(ModItem.PURE_ROD.get(), 5, 0.15f, null),
                new LootEntry(Items.OBSIDIAN, 64, 0.20f, null),
                new LootEntry(Items.EMERALD, 16, 0.22f, null)
        ));

        // ore
        TRANSMUTE_LOOT.put(ModBlocks.ANCIENT_ORE.get(), List.of(
                new LootEntry(ModItem.EMERALD_SHARD.get(), 2, 0.5f, null),
                new LootEntry(ModItem.DIAMOND_SHARD.get(), 2, 1.0f, null)
        ));

        // A chance of 1.0 always hits, because nextFloat returns values below 1. The same holds in
        // the ancient ore list above: the emerald shard is tried first at 0.5, and the diamond
        // shard at 1.0 takes every roll that misses.
        TRANSMUTE_LOOT.put(ModBlocks.GEM_OBBY.get(), List.of(
                new LootEntry(ModItem.VOLTIC_COMPOUND.get(), 2, 1.0f, null)
        ));

        // block transforms and guaranteed ore drops
        TRANSMUTE_LOOT.put(Blocks.WATER, List.of(
                new LootEntry(null, 0, 1f, Blocks.LAVA)
        ));
        // Transform entries at chance 1 always swap the block through setBlock in
        // tryTransmuteBlock instead of dropping anything.
        TRANSMUTE_LOOT.put(Blocks.GRASS_BLOCK, List.of(
                new LootEntry(null, 0, 1f, Blocks.MYCELIUM)
        ));
        TRANSMUTE_LOOT.put(ModBlocks.INSULATED_STONE.get(), List.of(
                new LootEntry(null, 0, 1f, ModBlocks.CHARGED_STONE.get())
        ));
        // Each ore entry is a guaranteed raw drop with a fixed count; the deepslate variants of
        // diamond and emerald give more than the plain ones.
        TRANSMUTE_LOOT.put(Blocks.IRON_ORE, List.of(
                new LootEntry(Items.RAW_IRON, 3, 1f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.DEEPSLATE_IRON_ORE, List.of(
                new LootEntry(Items.RAW_IRON, 3, 1f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.GOLD_ORE, List.of(
                new LootEntry(Items.RAW_GOLD, 3, 1f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.DEEPSLATE_GOLD_ORE, List.of(
                new LootEntry(Items.RAW_GOLD, 3, 1f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.DIAMOND_ORE, List.of(
                new LootEntry(Items.DIAMOND, 3, 1f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.DEEPSLATE_DIAMOND_ORE, List.of(
                new LootEntry(Items.DIAMOND, 4, 1f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.DEEPSLATE_EMERALD_ORE, List.of(
                new LootEntry(Items.EMERALD, 8, 1f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.EMERALD_ORE, List.of(
                new LootEntry(Items.EMERALD, 3, 1f, null)
        ));
        // The seven log entries form a cycle: oak to birch, spruce, jungle, acacia, dark oak,
        // cherry and back to oak. Repeated transmutes of one log step it around that loop.
        TRANSMUTE_LOOT.put(Blocks.OAK_LOG, List.of(
                new LootEntry(null, 0, 1f, Blocks.BIRCH_LOG)
        ));
        TRANSMUTE_LOOT.put(Blocks.BIRCH_LOG, List.of(
                new LootEntry(null, 0, 1f, Blocks.SPRUCE_LOG)
        ));
        TRANSMUTE_LOOT.put(Blocks.SPRUCE_LOG, List.of(
                new LootEntry(null, 0, 1f, Blocks.JUNGLE_LOG)
        ));
        TRANSMUTE_LOOT.put(Blocks.JUNGLE_LOG, List.of(
                new LootEntry(null, 0, 1f, Blocks.ACACIA_LOG)
        ));
        TRANSMUTE_LOOT.put(Blocks.ACACIA_LOG, List.of(
                new LootEntry(null, 0, 1f, Blocks.DARK_OAK_LOG)
        ));
        TRANSMUTE_LOOT.put(Blocks.DARK_OAK_LOG, List.of(
                new LootEntry(null, 0, 1f, Blocks.CHERRY_LOG)
        ));
        TRANSMUTE_LOOT.put(Blocks.CHERRY_LOG, List.of(
                new LootEntry(null, 0, 1f, Blocks.OAK_LOG)
        ));
        TRANSMUTE_LOOT.put(Blocks.OAK_LEAVES, List.of(
                new LootEntry(Items.APPLE, 3, 0.25f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.BIRCH_LEAVES, List.of(
                new LootEntry(Items.APPLE, 3, 0.25f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.SPRUCE_LEAVES, List.of(
                new LootEntry(Items.APPLE, 3, 0.25f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.JUNGLE_LEAVES, List.of(
                new LootEntry(Items.APPLE, 3, 0.25f, null)
        ));

        // Defined once and reused for all five coral blocks below; List.of makes it immutable, so
        // one instance can back several keys.
        List<LootEntry> coralFishingLoot = List.of(
                new LootEntry(Items.COD, 2, 0.30f, null),
                new LootEntry(Items.SALMON, 2, 0.25f, null),
                new LootEntry(Items.TROPICAL_FISH, 2, 0.20f, null),
                new LootEntry(Items.TROPICAL_FISH_BUCKET, 2, 0.25f, null),
                new LootEntry(Items.PUFFERFISH, 1, 0.10f, null),
                new LootEntry(Items.NAME_TAG, 1, 0.05f, null),
                new LootEntry(Items.NAUTILUS_SHELL, 1, 0.25f, null),
                new LootEntry(Items.SADDLE, 1, 0.04f, null),
                new LootEntry(Items.ENCHANTED_GOLDEN_APPLE, 1, 0.25f, null)
        );

        // agriculture
        TRANSMUTE_LOOT.put(Blocks.HAY_BLOCK, List.of(
                new LootEntry(Items.EGG, 4, 0.20f, null),
                new LootEntry(Items.FEATHER, 3, 0.15f, null),
                new LootEntry(Items.LEATHER, 1, 0.10f, null),
                new LootEntry(Items.STRING, 5, 0.08f, null)
        ));

        TRANSMUTE_LOOT.put(Blocks.MELON, List.of(
                new LootEntry(Items.CARROT, 2, 0.05f, null),
                new LootEntry(Items.POTATO, 2, 0.10f, null),
                new LootEntry(Items.COCOA_BEANS, 2, 0.03f, null),
                new LootEntry(Items.SWEET_BERRIES, 2, 0.08f, null)
        ));

        TRANSMUTE_LOOT.put(Blocks.CLAY, List.of(
                new LootEntry(Items.BRICK, 4, 0.30f, null),
                new LootEntry(Items.PAPER, 3, 0.15f, null),
                new LootEntry(Items.BOOK, 1, 0.06f, null),
                new LootEntry(Items.INK_SAC, 1, 0.08f, null)
        ));

        TRANSMUTE_LOOT.put(Blocks.PUMPKIN, List.of(
                new LootEntry(Items.MELON_SEEDS, 2, 0.20f, null),
                new LootEntry(Items.CARROT, 2, 0.15f, null),
                new LootEntry(Items.POTATO, 2, 0.15f, null),
                new LootEntry(Items.EGG, 1, 0.08f, null)
        ));

        // All five coral keys point at the same list object, so editing coralFishingLoot changes
        // every coral block at once.
        TRANSMUTE_LOOT.put(Blocks.TUBE_CORAL_BLOCK, coralFishingLoot);
        TRANSMUTE_LOOT.put(Blocks.BRAIN_CORAL_BLOCK, coralFishingLoot);
        TRANSMUTE_LOOT.put(Blocks.BUBBLE_CORAL_BLOCK, coralFishingLoot);
        TRANSMUTE_LOOT.put(Blocks.FIRE_CORAL_BLOCK, coralFishingLoot);
        TRANSMUTE_LOOT.put(Blocks.HORN_CORAL_BLOCK, coralFishingLoot);

        TRANSMUTE_LOOT.put(Blocks.ACACIA_LEAVES, List.of(
                new LootEntry(Items.APPLE, 3, 0.25f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.DARK_OAK_LEAVES, List.of(
                new LootEntry(Items.APPLE, 3, 0.25f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.CHERRY_LEAVES, List.of(
                new LootEntry(Items.APPLE, 3, 0.25f, null)
        ));

        // Guaranteed result: two glass for every sand block transmuted.
        TRANSMUTE_LOOT.put(Blocks.SAND, List.of(new LootEntry(Items.GLASS, 2, 1f, null)));
        TRANSMUTE_LOOT.put(Blocks.END_STONE, List.of(
                new LootEntry(Items.ENDER_PEARL, 2, 0.09f, null),
                new LootEntry(Items.CHORUS_FRUIT, 1, 0.15f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.NETHERRACK, List.of(
                new LootEntry(Items.BLAZE_POWDER, 4, 0.1f, null),
                new LootEntry(Items.GHAST_TEAR, 1, 0.05f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.SOUL_SAND, List.of(
                new LootEntry(Items.BONE, 4, 0.25f, null),
                new LootEntry(Items.BLAZE_ROD, 2, 0.05f, null),
                new LootEntry(Items.MAGMA_CREAM, 2, 0.05f, null)
        ));
        // Thirteen mostly small chances; the deepslate emerald ore at 0.005 is reached only if the
        // five entries before it all miss.
        TRANSMUTE_LOOT.put(Blocks.AMETHYST_BLOCK, List.of(
                new LootEntry(Items.DIAMOND, 2, 0.05f, null),
                new LootEntry(Items.EMERALD, 2, 0.05f, null),
                new LootEntry(Items.DIAMOND_ORE, 1, 0.04f, null),
                new LootEntry(Items.EMERALD_ORE, 1, 0.04f, null),
                new LootEntry(Items.DEEPSLATE_EMERALD_ORE, 1, 0.005f, null),
                new LootEntry(Items.GOLDEN_APPLE, 1, 0.05f, null),
                new LootEntry(Items.BONE, 5, 0.10f, null),
                new LootEntry(Items.GLOWSTONE_DUST, 16, 0.15f, null),
                new LootEntry(Items.TRIDENT, 1, 0.03f, null),
                new LootEntry(Items.ENDER_PEARL, 1, 0.05f, null),
                new LootEntry(ModItem.ACTIVE_POWDER.get(), 1, 0.05f, null),
                new LootEntry(ModItem.OBLIVIUM.get(), 1, 0.05f, null),
                new LootEntry(Items.GLASS, 16, 0.1f, null)
        ));
        TRANSMUTE_LOOT.put(Blocks.GRAVEL, List.of(
                new LootEntry(Items.IRON_NUGGET, 3, 0.15f, null),
                new LootEntry(Items.GOLD_NUGGET, 3, 0.15f, null),
                new LootEntry(Items.COPPER_NUGGET, 3, 0.10f, null),
                new LootEntry(ModItem.DIAMOND_SHARD.get(), 1, 0.05f, null),
                new LootEntry(ModItem.EMERALD_SHARD.get(), 1, 0.05f, null)
        ));
    }

    /**
     * Returns 1 when the block has a list, whether or not any entry hit; 2 for air or bedrock; 3
     * when no list exists. The state is read only for its block, so it may be a state captured
     * before the block was removed.
     */
    public static int tryTransmuteBlock(ServerLevel level, BlockPos pos, BlockState state) {
        if (state.isAir() || state.getBlock() == Blocks.BEDROCK) return 2;

        // A null result means the block has no list and the method returns code 3.
        List<LootEntry> lootList = TRANSMUTE_LOOT.get(state.getBlock());
        if (lootList == null) return 3;

        // Uses the level's own random source, so rolls follow the world's randomness rather than a
        // separate generator.
        RandomSource rand = level.getRandom();

        for (LootEntry entry : lootList) {
            // nextFloat lies in [0, 1), so an entry reached in the loop hits with probability
            // equal to its chance; for example, 0.25 hits about one roll in four.
            if (rand.nextFloat() < entry.chance()) {
                if (entry.isBlockTransform()) {
                    // Flag 3 both notifies neighbours and sends the change to clients, so the
                    // replacement block shows up and updates its surroundings.
                    level.setBlock(pos, entry.transformTo().defaultBlockState(), 3);
                } else if (entry.item() != null) {
                    ItemStack stack = new ItemStack(entry.item(), entry.amount());
                    // The stack pops out one block above the position, so it does not land inside
                    // a block that replaced the original.
                    Block.popResource(level, pos.above(), stack);
                }
                // Only the first entry that hits is applied; later entries in the list are never
                // rolled.
                return 1;
            }
        }
        // Reached when every entry missed; it still reports 1 because a list was found.
        return 1;
    }

    /*
     * tryTransmuteBlock results:
     * 1: block had a loot table (whether or not an entry was rolled)
     * 2: air or bedrock
     * 3: no transmute loot table for block
     * Returns false for air, bedrock or a block without a loot table.
     */
    public static boolean handleTransmute(ServerLevel level, BlockPos bp, BlockState bs) {
        // This repeats the air and bedrock check from tryTransmuteBlock so those blocks are never
        // destroyed. As a result, code 2 cannot come back from the call below.
        if (bs.isAir() || bs.getBlock() == Blocks.BEDROCK) return false;

        // Passing false removes the block without its normal drops. This runs before the roll so
        // that a transform's setBlock places the new block afterwards and is not wiped out by this
        // call.
        level.destroyBlock(bp, false);

        // bs was captured before the block was destroyed, so the lookup still uses the original
        // block and not the block now in the world.
        int check = tryTransmuteBlock(level, bp, bs);

        // Thirty soul particles spread 0.2 around the top centre of the block, sent whatever the
        // outcome, including when no list exists.
        level.sendParticles(ParticleTypes.SOUL,
                bp.getX() + 0.5, bp.getY() + 1, bp.getZ() + 0.5,
                30, 0.2, 0.2, 0.2, 0.01);

        // By this point a block with no list has already been destroyed and shown particles; the
        // false result only tells the caller no loot table was found.
        if (check == 3) return false;

        return true;
    }

    /**
     * Adds or overwrites the list for a block in the shared map; later transmutes of that block
     * use only the newest list.
     */
    public static void registerTransmuteLoot(Block block, List<LootEntry> lootEntries) {
        TRANSMUTE_LOOT.put(block, lootEntries);
    }
}
