/*
 * Drives the mod's placed blocks in the shared test world, either placed by the player or set
 * directly. Each test advances TestWorld ticks, then reads health, effects, positions, block
 * states, drops and printed player messages. Most tests follow the same order: TestWorld.reset to
 * place the player, put the block down, tick to the exact tick a timed pass should fire, assert on
 * both sides of it, and set the block back to air so it stops acting in later tests. Player
 * messages are captured by printed, which redirects System.out around an action. The boost tests
 * first bring BoostManager to a known selection and multiplier with resetBoost.
 */
package com.selriro.aspecti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selriro.aspecti.block.ModBlocks;
import com.selriro.aspecti.block.custom.BoostManager;
import com.selriro.aspecti.item.ModItem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The placed blocks, played the way the console plays them. Each test keeps to its own z row near x 3000. */
class PlacedBlocksTest {
    /**
     * Each test instance reads the level once; every helper below acts on it.
     */
    private final ServerLevel level = TestWorld.level();

    // ---- helpers

    /** Runs the action and returns what it printed (the stand-in prints player messages as "[msg] text"). */
    private static String printed(Runnable action) {
        // System.out is swapped for a buffer only while the action runs; the finally block puts it
        // back even when an assert inside the action fails.
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        // The captured bytes are decoded with the platform's default charset.
        return bytes.toString();
    }

    private void useOn(ServerPlayer player, BlockPos pos) {
        // Uses the main-hand item on the top face of pos, hit at the block's centre, through the
        // player's game mode; the boost tests call it for the booster's cycling messages and place
        // calls it to put blocks down.
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** The player places the block from its item into the air at pos. */
    private void place(ServerPlayer player, BlockPos pos, Block block) {
        // Replaces whatever the main hand held with one block item; the assert below fails if the
        // use placed nothing or another block at pos.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block.asItem()));
        useOn(player, pos);
        assertSame(block, level.getBlockState(pos).getBlock());
    }

    private <T extends LivingEntity> T summon(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    private List<ItemEntity> itemsNear(BlockPos pos) {
        // The block's one-block box grown by 1.5 on every side, a 4 x 4 x 4 box centred on the
        // block.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1.5));
    }

    private static int count(ServerPlayer player, Item item) {
        int n = 0;
        // Sums counts over the non-equipment slots only, so armour and off-hand items are left
        // out.
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            if (stack.is(item)) n += stack.getCount();
        }
        return n;
    }

    // ---- 1. mob wards

    @Test
    void undeadWardSlowsAndHurtsItsGroupEveryTwentyTicksThenTen() {
        // The player stands at z 30.5, about 30 blocks from the ward at z 0.
        ServerPlayer player = TestWorld.reset(3000.5, 64, 30.5);
        BlockPos ward = new BlockPos(3000, 64, 0);
        place(player, ward, ModBlocks.UNDEAD_WARD.get());
        // The zombie at 3 blocks and the skeleton at 9 are undead; the pig and the blaze are close
        // but outside the group, and farZombie is 20 blocks off along x.
        LivingEntity zombie = summon(EntityType.ZOMBIE, 3003, 64, 0);
        LivingEntity skeleton = summon(EntityType.SKELETON, 3000, 64, 9);
        LivingEntity pig = summon(EntityType.PIG, 3002, 64, 0);
        LivingEntity blaze = summon(EntityType.BLAZE, 3001, 64, 1);
        LivingEntity farZombie = summon(EntityType.ZOMBIE, 3020, 64, 0);

        // The first pass fires on the 20th tick after placement: after 19 ticks the zombie is
        // still at 20 health, and one tick later both undead are at 16, a hit of 4.
        TestWorld.tick(19);
        assertEquals(20f, zombie.getHealth());
        TestWorld.tick(1);
        assertEquals(16f, zombie.getHealth());
        assertEquals(16f, skeleton.getHealth());
        // Amplifier 5 is Slowness at level VI.
        assertEquals(5, zombie.getEffect(MobEffects.SLOWNESS).getAmplifier());
        // With undead in range the next pass comes 10 ticks later and takes the zombie to 12.
        TestWorld.tick(10);
        assertEquals(12f, zombie.getHealth());
        // A pig's full health is 10, so 10 means it was not hit; the blaze, farZombie and the
        // blaze's missing Slowness show that mobs outside the group or out of reach are left
        // alone.
        assertEquals(10f, pig.getHealth());
        assertEquals(20f, blaze.getHealth());
        assertEquals(20f, farZombie.getHealth());
        assertFalse(blaze.hasEffect(MobEffects.SLOWNESS));
        // The ward is set back to air so it does not act on mobs in later tests.
        level.setBlockAndUpdate(ward, Blocks.AIR.defaultBlockState());
    }

    @Test
    void wardRules_eachGroupIdleStaysAtTwentyAndSlownessIsNotReplaced() {
        TestWorld.reset(3000.5, 64, 80.5);
        // each ward hits a mob of its own group and leaves one of another group
        Object[][] wards = {
                {ModBlocks.ARTHROPOD_WARD.get(), EntityType.CAVE_SPIDER, EntityType.ZOMBIE},
                {ModBlocks.ILLAGER_WARD.get(), EntityType.WITCH, EntityType.SPIDER},
                {ModBlocks.NETHER_WARD.get(), EntityType.PIGLIN_BRUTE, EntityType.PILLAGER},
                {ModBlocks.UNDEAD_WARD.get(), EntityType.CREEPER, EntityType.BLAZE}};
        for (int i = 0; i < wards.length; i++) {
            // Rows at z 50, 80, 110 and 140; each ward is set back to air before the next row is
            // placed.
            int z = 50 + 30 * i;
            BlockPos ward = new BlockPos(3000, 64, z);
            level.setBlockAndUpdate(ward, ((Block) wards[i][0]).defaultBlockState());
            // own is two blocks along x from the ward and other one block further along z; the
            // casts read the types from the Object table.
            LivingEntity own = summon((EntityType<? extends LivingEntity>) wards[i][1], 3002, 64, z);
            LivingEntity other = summon((EntityType<? extends LivingEntity>) wards[i][2], 3002, 64, z + 1);
            // 20 ticks reach the first pass, as in the test above.
            TestWorld.tick(20);
            // own only has to be hurt by some amount, since full health differs by mob type, while
            // other must stay at its maximum.
            assertTrue(own.getHealth() < own.getMaxHealth(), "ward " + i);
            assertEquals(other.getMaxHealth(), other.getHealth(), "ward " + i);
            level.setBlockAndUpdate(ward, Blocks.AIR.defaultBlockState());
        }

        // with nothing in range the next pass is 20 ticks away, not 10
        TestWorld.reset(3000.5, 64, 200.5);
        BlockPos ward = new BlockPos(3000, 64, 170);
        level.setBlockAndUpdate(ward, ModBlocks.UNDEAD_WARD.get().defaultBlockState());
        // The idle pass at tick 20 finds nothing, so the next one is at tick 40: the zombie
        // arrives at tick 25, is unhurt at tick 39 and is hit on the 15th tick after it arrives.
        TestWorld.tick(25);
        LivingEntity zombie = summon(EntityType.ZOMBIE, 3001, 64, 170);
        zombie.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 1000, 0));
        TestWorld.tick(14);
        assertEquals(20f, zombie.getHealth());
        TestWorld.tick(1);
        assertEquals(16f, zombie.getHealth());
        // an existing Slowness is kept as it was
        assertEquals(0, zombie.getEffect(MobEffects.SLOWNESS).getAmplifier());
        level.setBlockAndUpdate(ward, Blocks.AIR.defaultBlockState());
    }

    // ---- 2. black hole

    @Test
    void blackHolePullsSlowsAndWearsArmourWithinOneBlock() {
        // Player at z 256.5, six and a half blocks along z from the hole's block at z 250.
        ServerPlayer player = TestWorld.reset(3000.5, 64, 256.5);
        BlockPos hole = new BlockPos(3000, 64, 250);
        place(player, hole, ModBlocks.BLACK_HOLE.get());
        // A new diamond helmet starts at damage 0, so any wear shows as a damage value later.
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET));

        TestWorld.tick(20);
        // After 20 ticks at this distance the player has moved and is still moving toward the
        // hole, has Slowness I, and the helmet is still unworn.
        assertTrue(player.getZ() < 256.5 && player.getDeltaMovement().z < 0, "pulled toward the centre");
        assertEquals(0, player.getEffect(MobEffects.SLOWNESS).getAmplifier());
        assertEquals(0, player.getItemBySlot(EquipmentSlot.HEAD).getDamageValue());

        player.teleportTo(3000.5, 64, 251);
        // Moved to within one block of the hole with motion cleared, so only what the hole does
        // next moves the player.
        player.setDeltaMovement(Vec3.ZERO);
        // Within seven ticks the armour pass prints its warning and wears the helmet by 10.
        String out = printed(() -> TestWorld.tick(7));
        assertTrue(out.contains("The spatial force is tearing away your armor..."), out);
        assertEquals(10, player.getItemBySlot(EquipmentSlot.HEAD).getDamageValue());
        level.setBlockAndUpdate(hole, Blocks.AIR.defaultBlockState());
    }

    @Test
    void blackHoleRules_outOfRangeUntouchedAndSlownessNotReplaced() {
        // Player at z 314.5, beyond the hole's reach along z; 20 ticks leave it exactly where it
        // was and without Slowness.
        ServerPlayer player = TestWorld.reset(3000.5, 64, 314.5);
        BlockPos hole = new BlockPos(3000, 64, 300);
        level.setBlockAndUpdate(hole, ModBlocks.BLACK_HOLE.get().defaultBlockState());
        TestWorld.tick(20);
        assertEquals(314.5, player.getZ());
        assertNull(player.getEffect(MobEffects.SLOWNESS));
        // a corner of the search box is farther than 12 blocks: no push either way
        player.teleportTo(3011.5, 64, 311.5);
        // 11 blocks off on both x and z is about 15.6 blocks in a straight line, so the position
        // must not change at all.
        TestWorld.tick(7);
        assertEquals(new Vec3(3011.5, 64, 311.5), player.position());

        player.teleportTo(3000.5, 64, 305.5);
        // Slowness IV for 200 ticks; after the next pass the pull must still move the player while
        // the amplifier stays at 3.
        player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 200, 3));
        TestWorld.tick(7);
        assertTrue(player.getZ() < 305.5);
        assertEquals(3, player.getEffect(MobEffects.SLOWNESS).getAmplifier());
        level.setBlockAndUpdate(hole, Blocks.AIR.defaultBlockState());
    }

    // ---- 3. boost blocks

    private static void resetBoost(ServerPlayer player) {
        // Selects the first boost, then shift-cycles the multiplier until getMultiplier reads 1;
        // printed keeps the cycling messages out of the test output.
        BoostManager.setSelectedBoost(player, BoostManager.getBoosts().get(0));
        while (BoostManager.getMultiplier(player) != 1) {
            printed(() -> BoostManager.cycleMultiplier(player));
        }
    }

    @Test
    void boostBlockCyclesThenGivesTheEffectForItsResources() {
        ServerPlayer player = TestWorld.reset(3000.5, 64, 353.5);
        resetBoost(player);
        // The booster sits at y 63, so the player at y 64 stands on it.
        BlockPos booster = new BlockPos(3000, 63, 350);
        place(player, booster, ModBlocks.MAGIC_BOOSTER_T2.get());

        // A plain use moves the selection on: from the first boost, set by resetBoost, to
        // Regeneration costing one emerald shard.
        assertTrue(printed(() -> useOn(player, booster)).contains("Current Boost: +Regeneration (1 EMERALD_SHARD)"));
        player.setShiftKeyDown(true);
        // A shift use moves the multiplier from x1 to x2, doubling both cost and length.
        assertTrue(printed(() -> useOn(player, booster)).contains("Multiplier: x2 cost, x2 length"));
        player.setShiftKeyDown(false);

        // Three shards in the inventory; 60 ticks standing on the booster give nothing yet, and
        // the 61st tick activates it.
        player.getInventory().add(new ItemStack(ModItem.EMERALD_SHARD.get(), 3));
        player.teleportTo(3000.5, 64, 350.5);
        TestWorld.tick(60);
        assertNull(player.getEffect(MobEffects.REGENERATION));
        String out = printed(() -> TestWorld.tick(1));
        // 2480 x 1/3 (tier 2) x 2 = 1653 ticks at level II, for 2 shards
        assertTrue(out.contains("Activated +Regeneration for 82s!"), out);
        MobEffectInstance effect = player.getEffect(MobEffects.REGENERATION);
        // Amplifier 1 is level II; the duration may be up to 13 ticks below 1653 to allow for
        // ticks already run, and 2 of the 3 shards are taken, leaving 1.
        assertEquals(1, effect.getAmplifier());
        assertTrue(effect.getDuration() > 1640 && effect.getDuration() <= 1653, "duration " + effect.getDuration());
        assertEquals(1, count(player, ModItem.EMERALD_SHARD.get()));

        // a second booster beside it, once stepped on, leaves the count to the block under the player
        place(player, booster.offset(1, 0, 0), ModBlocks.MAGIC_BOOSTER_T2.get());
        player.removeEffect(MobEffects.REGENERATION);
        player.getInventory().add(new ItemStack(ModItem.EMERALD_SHARD.get(), 2));
        // One tick on the new booster, then back on the first: 61 ticks there still give
        // Regeneration at level II.
        player.teleportTo(3001.5, 64, 350.5);
        TestWorld.tick(1);
        player.teleportTo(3000.5, 64, 350.5);
        TestWorld.tick(61);
        assertEquals(1, player.getEffect(MobEffects.REGENERATION).getAmplifier());
        level.setBlockAndUpdate(booster.offset(1, 0, 0), Blocks.AIR.defaultBlockState());
        level.setBlockAndUpdate(booster, Blocks.AIR.defaultBlockState());
    }

    @Test
    void boostRules_shortOfResourcesSteppingOffTiersAndWrapping() {
        ServerPlayer player = TestWorld.reset(3000.5, 64, 403.5);
        resetBoost(player);
        BlockPos booster = new BlockPos(3000, 63, 400);
        // Tier 3 booster with plain stone beside it, the block the player steps onto later.
        level.setBlockAndUpdate(booster, ModBlocks.MAGIC_BOOSTER_T3.get().defaultBlockState());
        level.setBlockAndUpdate(booster.offset(1, 0, 0), Blocks.STONE.defaultBlockState());

        // the last boost wraps to the first, x3 wraps to x1
        BoostManager.setSelectedBoost(player, BoostManager.getBoosts().get(BoostManager.getBoosts().size() - 1));
        assertTrue(printed(() -> useOn(player, booster)).contains("Current Boost: +Haste (1 ACTIVE_POWDER)"));
        // From x1 after resetBoost, three shift uses go x2, x3 and back to x1, checked on the
        // third; the fourth leaves the multiplier at x2 for the rest of the test.
        player.setShiftKeyDown(true);
        printed(() -> useOn(player, booster));
        printed(() -> useOn(player, booster));
        assertTrue(printed(() -> useOn(player, booster)).contains("Multiplier: x1 cost"));
        printed(() -> useOn(player, booster));
        player.setShiftKeyDown(false);

        // x2 needs 2 powder: with 1 nothing is taken
        player.getInventory().add(new ItemStack(ModItem.ACTIVE_POWDER.get(), 1));
        player.teleportTo(3000.5, 64, 400.5);
        // After 61 ticks on the booster the activation fails with a message, and the single powder
        // stays in the inventory.
        String out = printed(() -> TestWorld.tick(61));
        assertTrue(out.contains("Not enough resources."), out);
        assertEquals(1, count(player, ModItem.ACTIVE_POWDER.get()));
        assertNull(player.getEffect(MobEffects.HASTE));

        // stepping off onto the next block starts the count again
        player.getInventory().add(new ItemStack(ModItem.ACTIVE_POWDER.get(), 1));
        // 30 ticks of counting, then one tick on the stone; back on the booster, 59 ticks give
        // nothing and the 60th activates, so the earlier 30 ticks were not kept.
        TestWorld.tick(30);
        player.teleportTo(3001.5, 64, 400.5);
        TestWorld.tick(1);
        player.teleportTo(3000.5, 64, 400.5);
        TestWorld.tick(59);
        assertNull(player.getEffect(MobEffects.HASTE));
        TestWorld.tick(1);
        // tier 3: 2100 x 1/2 x 2 = 2100 ticks at level III
        MobEffectInstance haste = player.getEffect(MobEffects.HASTE);
        // Amplifier 2 is level III, and both powders are spent.
        assertEquals(2, haste.getAmplifier());
        assertTrue(haste.getDuration() > 2090 && haste.getDuration() <= 2100, "duration " + haste.getDuration());
        assertEquals(0, count(player, ModItem.ACTIVE_POWDER.get()));
        // Steps off the booster before it is removed.
        player.teleportTo(3001.5, 64, 400.5);
        TestWorld.tick(1);
        level.setBlockAndUpdate(booster, Blocks.AIR.defaultBlockState());
    }

    // ---- 4. origin rod

    @Test
    void originRodMarksTheRingThenTransmutesEachBlockByItsTable() {
        ServerPlayer player = TestWorld.reset(3000.5, 66, 453.5);
        // Rod at y 65 above a 3 x 3 square at y 64; five of the blocks around the centre are set,
        // the rest keep what the world had.
        BlockPos rod = new BlockPos(3000, 65, 450);
        place(player, rod, ModBlocks.ORIGIN_ROD.get());
        BlockPos below = rod.below();
        level.setBlockAndUpdate(below.offset(-1, 0, -1), Blocks.IRON_ORE.defaultBlockState());
        level.setBlockAndUpdate(below.offset(0, 0, -1), Blocks.GRASS_BLOCK.defaultBlockState());
        level.setBlockAndUpdate(below.offset(1, 0, -1), ModBlocks.INSULATED_STONE.get().defaultBlockState());
        level.setBlockAndUpdate(below.offset(-1, 0, 0), Blocks.OAK_LOG.defaultBlockState());
        level.setBlockAndUpdate(below.offset(1, 0, 0), Blocks.STONE.defaultBlockState());

        // The transmutation fires on the 399th tick after placement; after 398 the ore is still in
        // place.
        TestWorld.tick(398);
        assertSame(Blocks.IRON_ORE, level.getBlockState(below.offset(-1, 0, -1)).getBlock());
        TestWorld.tick(1);
        // Iron ore becomes air and drops one stack of 3 raw iron, found around the block above it.
        assertTrue(level.getBlockState(below.offset(-1, 0, -1)).isAir());
        List<ItemEntity> ore = itemsNear(below.offset(-1, 1, -1));
        assertTrue(ore.stream().anyMatch(e -> e.getItem().is(Items.RAW_IRON) && e.getItem().getCount() == 3));
        // Grass becomes mycelium, insulated stone becomes charged stone and the oak log becomes
        // birch, while plain stone breaks to air with its item dropped.
        assertSame(Blocks.MYCELIUM, level.getBlockState(below.offset(0, 0, -1)).getBlock());
        assertSame(ModBlocks.CHARGED_STONE.get(), level.getBlockState(below.offset(1, 0, -1)).getBlock());
        assertSame(Blocks.BIRCH_LOG, level.getBlockState(below.offset(-1, 0, 0)).getBlock());
        assertTrue(level.getBlockState(below.offset(1, 0, 0)).isAir());
        assertTrue(itemsNear(below.offset(1, 0, 0)).stream().anyMatch(e -> e.getItem().is(Items.STONE)));
        level.setBlockAndUpdate(rod, Blocks.AIR.defaultBlockState());
    }

    @Test
    void originRodRules_centreLeftAndTransmutedBlocksKept() {
        TestWorld.reset(3000.5, 66, 503.5);
        BlockPos rod = new BlockPos(3000, 65, 500);
        level.setBlockAndUpdate(rod, ModBlocks.ORIGIN_ROD.get().defaultBlockState());
        BlockPos below = rod.below();
        // The centre under the rod gets an oak log, which must stay unchanged.
        level.setBlockAndUpdate(below, Blocks.OAK_LOG.defaultBlockState());
        // Mycelium and charged stone, both results in the test above, must stay as they are; the
        // cherry log must turn into an oak log.
        level.setBlockAndUpdate(below.offset(0, 0, -1), Blocks.MYCELIUM.defaultBlockState());
        level.setBlockAndUpdate(below.offset(0, 0, 1), ModBlocks.CHARGED_STONE.get().defaultBlockState());
        level.setBlockAndUpdate(below.offset(1, 0, 0), Blocks.CHERRY_LOG.defaultBlockState());
        // 399 ticks reach the transmutation tick.
        TestWorld.tick(399);
        assertSame(Blocks.OAK_LOG, level.getBlockState(below).getBlock());
        assertSame(Blocks.MYCELIUM, level.getBlockState(below.offset(0, 0, -1)).getBlock());
        assertSame(ModBlocks.CHARGED_STONE.get(), level.getBlockState(below.offset(0, 0, 1)).getBlock());
        assertSame(Blocks.OAK_LOG, level.getBlockState(below.offset(1, 0, 0)).getBlock());
        // None of these changes drops anything, so no item is found around the centre.
        assertTrue(itemsNear(below).isEmpty());
        level.setBlockAndUpdate(rod, Blocks.AIR.defaultBlockState());
    }

    // ---- 5. phantom glass

    @Test
    void placedPhantomGlassRemovesItselfAfterFortyTicks() {
        ServerPlayer player = TestWorld.reset(3000.5, 64, 553.5);
        BlockPos glass = new BlockPos(3000, 64, 550);
        place(player, glass, ModBlocks.PHANTOM_GLASS.get());
        // Still glass after 39 ticks, air on the 40th.
        TestWorld.tick(39);
        assertSame(ModBlocks.PHANTOM_GLASS.get(), level.getBlockState(glass).getBlock());
        TestWorld.tick(1);
        assertTrue(level.getBlockState(glass).isAir());
    }

    // ---- 6. ancient ore and the plain blocks

    @Test
    void ancientOreGivesExperienceAndItselfToAPickaxeOnly() {
        ServerPlayer player = TestWorld.reset(3000.5, 65, 603.5);
        BlockPos ore = new BlockPos(3000, 64, 600);
        level.setBlockAndUpdate(ore, ModBlocks.ANCIENT_ORE.get().defaultBlockState());
        // An empty hand still breaks the block, but gives no experience and no drop.
        assertTrue(player.gameMode.destroyBlock(ore));
        assertEquals(0, player.totalExperience);
        assertTrue(itemsNear(ore).isEmpty());

        level.setBlockAndUpdate(ore, ModBlocks.ANCIENT_ORE.get().defaultBlockState());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_PICKAXE));
        assertTrue(player.gameMode.destroyBlock(ore));
        // The pickaxe break gives 3 to 8 experience, bounds included, and drops the ore block
        // itself.
        assertTrue(player.totalExperience >= 3 && player.totalExperience <= 8, "xp " + player.totalExperience);
        assertTrue(itemsNear(ore).stream().anyMatch(e -> e.getItem().is(ModBlocks.ANCIENT_ORE.get().asItem())));
    }

    @Test
    void plainBlocksKeepTheirLightHardnessResistanceAndToolNeeds() {
        ServerPlayer player = TestWorld.reset(3000.5, 65, 653.5);
        // Charged stone and the tier 3 booster give light 15, insulated stone none.
        assertEquals(15, ModBlocks.CHARGED_STONE.get().defaultBlockState().getLightEmission());
        assertEquals(15, ModBlocks.MAGIC_BOOSTER_T3.get().defaultBlockState().getLightEmission());
        assertEquals(0, ModBlocks.INSULATED_STONE.get().defaultBlockState().getLightEmission());
        BlockPos pos = new BlockPos(3000, 64, 650);
        // Rows of holder, hardness and explosion resistance; each holder is read through Supplier
        // in the loop below.
        Object[][] expected = {{ModBlocks.ANCIENT_ORE, 1f, 15f}, {ModBlocks.GEM_OBBY, 6f, 15f},
                {ModBlocks.PHANTOM_GLASS, 0.3f, 0.3f}, {ModBlocks.BLACK_HOLE, 25f, 25f},
                {ModBlocks.MAGIC_BOOSTER_T2, 3f, 15f}, {ModBlocks.ENCHANTMENT_CHAMBER, 3f, 3f}};
        for (Object[] row : expected) {
            Block block = (Block) ((Supplier<?>) row[0]).get();
            // row[1] is a boxed Float and the float result is boxed too, so assertEquals compares
            // the two values exactly.
            assertEquals(row[1], block.defaultBlockState().getDestroySpeed(level, pos), block.toString());
            assertEquals(row[2], block.getExplosionResistance(), block.toString());
        }
        // each block drops itself by its loot table; the four in minecraft:mineable/pickaxe only to a pickaxe
        Set<Block> needPickaxe = Set.of(ModBlocks.ANCIENT_ORE.get(), ModBlocks.MAGIC_RELAY.get(),
                ModBlocks.INSULATED_STONE.get(), ModBlocks.CHARGED_STONE.get());
        // Every registered block, not only those in the table above, is broken twice: once with an
        // empty hand and once with a diamond pickaxe.
        for (Supplier<? extends Block> holder : ModBlocks.BLOCKS.getEntries()) {
            Block block = holder.get();
            for (Item tool : new Item[] {Items.AIR, Items.DIAMOND_PICKAXE}) {
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(tool));
                // The block is set again before each break because the previous break removed it.
                level.setBlockAndUpdate(pos, block.defaultBlockState());
                player.gameMode.destroyBlock(pos);
                List<ItemEntity> drops = itemsNear(pos);
                // Drops are expected with the pickaxe for every block, and with an empty hand only
                // for blocks outside needPickaxe.
                boolean harvested = tool == Items.DIAMOND_PICKAXE || !needPickaxe.contains(block);
                assertEquals(harvested ? 1 : 0, drops.size(), block + " with " + tool);
                assertTrue(drops.stream().allMatch(e -> e.getItem().is(block.asItem())), block.toString());
                // Drops are discarded so the next break finds only its own items in the box.
                drops.forEach(ItemEntity::discard);
            }
        }
    }
}
