/*
 * Exercises the ability items in a shared server world the way a player would. Each test places
 * its player with TestWorld.reset at x 1000.5 and a z of its own, fills hotbar slots in argument
 * order, and triggers items through the player's game mode. Chat output is captured by swapping
 * System.out, while effects, health, positions, blocks and stack components are read back
 * directly. TestWorld.tick advances the world so that timed effects and cooldowns can be checked
 * to the exact tick.
 */
package com.selriro.aspecti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selriro.aspecti.block.ModBlocks;
import com.selriro.aspecti.component.ModDataComponentTypes;
import com.selriro.aspecti.item.ModItem;
import com.selriro.aspecti.item.custom.RepellentItem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Boot;

/** Blade, ring, cards, staffs, wand, repellents and first aid, used as the console uses them. */
class AbilityItemsTest {
    /**
     * Every test uses this x, and tests differ by z, from 0.5 up to 220.5, so their blocks and
     * mobs are placed apart.
     */
    private static final double X = 1000.5;
    private final ServerLevel level = TestWorld.level();

    /**
     * Fills slot 0 onward in the order the items are given; tests then switch items by selecting
     * those slot numbers.
     */
    private ServerPlayer at(double z, Item... items) {
        ServerPlayer player = TestWorld.reset(X, 64, z);
        for (int i = 0; i < items.length; i++) player.getInventory().setItem(i, new ItemStack(items[i]));
        return player;
    }

    /**
     * Creates the entity at the given spot and adds it to the level so that later ticks and
     * searches see it.
     */
    private <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * A second server player named Ally, for items that act on other players.
     */
    private ServerPlayer ally(double x, double z) {
        ServerPlayer ally = new ServerPlayer(Boot.server, level, "Ally");
        ally.setPos(x, 64, z);
        level.addFreshEntity(ally);
        return ally;
    }

    /** What the action printed: the player's messages come out as "[msg] text". */
    private static String said(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on so each line reaches the buffer at once, and the finally block restores
        // the old stream even if the action throws.
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    /**
     * Goes through the server player's game mode rather than the item directly, so a stack on
     * cooldown returns PASS without reaching the item, as the repulsor test expects.
     */
    private InteractionResult use(ServerPlayer player) {
        return player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    private String useSaid(ServerPlayer player) {
        return said(() -> use(player));
    }

    private void set(int x, int y, int z, Block block) {
        set(new BlockPos(x, y, z), block);
    }

    private void set(BlockPos pos, Block block) {
        level.setBlockAndUpdate(pos, block.defaultBlockState());
    }

    private String useOnSaid(ServerPlayer player, BlockPos pos) {
        // The hit sits at the block's centre facing up, as if the player clicked its top.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        return said(() -> player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, hit));
    }

    private Block block(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    /**
     * Reads the player's progress on the advancement aspecti:<id>, starting it if none exists yet.
     */
    private static boolean done(ServerPlayer player, String id) {
        return player.getAdvancements().getOrStartProgress(
                Boot.server.getAdvancements().get(Identifier.fromNamespaceAndPath("aspecti", id))).isDone();
    }

    // ---- 1 Demon King's blade

    @Test
    void bladePlatformFillsOnlyEmptyBlocksFadesAndSneakUseEndsIt() {
        // The player stands on block (1000, 0) with feet at y 64, so the platform is the 3x3 layer
        // at y 63; stone is first placed in its +x, +z corner.
        ServerPlayer player = at(0.5, ModItem.DEMON_KINGS_BLADE.get());
        set(1001, 63, 1, Blocks.STONE);
        assertTrue(useSaid(player).contains("[msg] Phantom platform activated!"));
        TestWorld.tick(1);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // Only the pre-placed stone corner keeps its block, and the other eight cells must
                // hold phantom glass.
                Block expected = dx == 1 && dz == 1 ? Blocks.STONE : ModBlocks.PHANTOM_GLASS.get();
                assertSame(expected, block(1000 + dx, 63, dz));
            }
        }
        // The fade message appears within 200 ticks, and 40 ticks after that the centre glass is
        // gone.
        String faded = said(() -> TestWorld.tick(200));
        assertTrue(faded.contains("[msg] Phantom platform faded."));
        TestWorld.tick(40);
        assertSame(Blocks.AIR, block(1000, 63, 0), "the glass removes itself");

        // A fresh activation is made, then a sneak use turns it off, and three ticks later the
        // centre cell is air again.
        use(player);
        player.setShiftKeyDown(true);
        assertTrue(useSaid(player).contains("Phantom platform deactivated."));
        player.setShiftKeyDown(false);
        TestWorld.tick(3);
        assertSame(Blocks.AIR, block(1000, 63, 0));
    }

    @Test
    void bladeHoldLaunchesOnlyAfterTwelveTicks() {
        ServerPlayer player = at(10.5, ModItem.DEMON_KINGS_BLADE.get());
        // The first use's result is not checked; the second must start a hold, returning CONSUME
        // with the item in use.
        use(player);
        assertEquals(InteractionResult.CONSUME, use(player));
        assertTrue(player.isUsingItem());
        // Released after 11 ticks there is no motion at all; released after 12 the player is
        // launched 1.2 up and 5.5 along +z, the look direction at yaw 0.
        TestWorld.tick(11);
        player.releaseUsingItem();
        assertEquals(Vec3.ZERO, player.getDeltaMovement());
        use(player);
        TestWorld.tick(12);
        player.releaseUsingItem();
        assertEquals(1.2, player.getDeltaMovement().y, 1e-9);
        assertEquals(5.5, player.getDeltaMovement().z, 1e-9);
    }

    @Test
    void bladeKillRewardIsChanceAndBossBuffNeedsNoResistance() {
        ServerPlayer player = at(20.5, ModItem.DEMON_KINGS_BLADE.get());
        int rewards = 0;
        // Each zombie has 1 health, so every hit kills; SPEED marks the chance reward and is
        // removed each round so that the next kill is counted afresh.
        for (int i = 0; i < 60; i++) {
            LivingEntity zombie = spawn(EntityType.ZOMBIE, X + 1, 64, 20.5);
            zombie.setHealth(1);
            player.attack(zombie);
            assertFalse(zombie.isAlive());
            if (player.hasEffect(MobEffects.SPEED)) rewards++;
            player.removeEffect(MobEffects.SPEED);
        }
        // The bounds are exclusive, so 6 to 39 rewards out of 60 kills pass.
        assertTrue(rewards > 5 && rewards < 40, "about 35 % of 60 kills: " + rewards);
        // A full-health zombie survives one hit, and no reward follows.
        LivingEntity survivor = spawn(EntityType.ZOMBIE, X + 1, 64, 20.5);
        player.attack(survivor);
        assertFalse(player.hasEffect(MobEffects.SPEED), "no reward without a kill");

        LivingEntity warden = spawn(EntityType.WARDEN, X + 1, 64, 20.5);
        // With resistance already active, a hit on the warden grants no boss buff; once it is
        // removed and 10 ticks pass, the next hit gives resistance amplifier 2, strength 4, health
        // boost and fire resistance.
        player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 100, 0));
        player.attack(warden);
        assertFalse(player.hasEffect(MobEffects.HEALTH_BOOST));
        player.removeEffect(MobEffects.RESISTANCE);
        TestWorld.tick(10);
        player.attack(warden);
        assertEquals(2, player.getEffect(MobEffects.RESISTANCE).getAmplifier());
        assertEquals(4, player.getEffect(MobEffects.STRENGTH).getAmplifier());
        assertTrue(player.hasEffect(MobEffects.HEALTH_BOOST) && player.hasEffect(MobEffects.FIRE_RESISTANCE));
    }

    // ---- 2 Gem ring

    @Test
    void ringGivesFlightWhileActiveAndCarried() {
        ServerPlayer player = at(30.5, ModItem.GEM_RING.get());
        ItemStack ring = player.getMainHandItem();
        // Using the ring sets ACTIVE and makes it glint, but flight appears only after a tick.
        use(player);
        assertTrue(ring.get(ModDataComponentTypes.ACTIVE.get()) && ring.getItem().isFoil(ring));
        TestWorld.tick(1);
        assertTrue(player.getAbilities().mayfly);
        // Selecting slot 5 leaves the ring in slot 0, out of the hand, and flight stays.
        player.getInventory().setSelectedSlot(5);
        TestWorld.tick(1);
        assertTrue(player.getAbilities().mayfly, "anywhere in the inventory");
        player.getInventory().setSelectedSlot(0);
        use(player);
        TestWorld.tick(1);
        assertFalse(player.getAbilities().mayfly || ring.getItem().isFoil(ring));

        // The ring is turned on again and then dropped: onDroppedByPlayer reports the loss, and
        // once slot 0 is emptied both mayfly and the stack's ACTIVE flag are false.
        use(player);
        TestWorld.tick(1);
        assertTrue(said(() -> ring.getItem().onDroppedByPlayer(ring, player)).contains("flight disabled"));
        player.getInventory().setItem(0, ItemStack.EMPTY);
        TestWorld.tick(1);
        assertFalse(player.getAbilities().mayfly || ring.get(ModDataComponentTypes.ACTIVE.get()));

        // In creative, switching a new ring on and then off still leaves mayfly true.
        player.setGameMode(GameType.CREATIVE);
        player.getInventory().setItem(0, new ItemStack(ModItem.GEM_RING.get()));
        use(player);
        TestWorld.tick(1);
        use(player);
        TestWorld.tick(1);
        assertTrue(player.getAbilities().mayfly, "creative keeps flight");
    }

    // ---- 3 Cards

    @Test
    void eachCardActsOnTheTargetInSightOrSaysNoTarget() {
        // Slots 0 to 7 hold detain, power, burn, stone, storm, frost, stacked deck and swap; slots
        // 0, 2, 4, 5 and 7 are the cards that need a target.
        ServerPlayer player = at(40.5, ModItem.DETAIN_CARD.get(), ModItem.POWER_CARD.get(), ModItem.BURN_CARD.get(),
                ModItem.STONE_CARD.get(), ModItem.STORM_CARD.get(), ModItem.FROST_CARD.get(), ModItem.STACKED_DECK.get(),
                ModItem.SWAP_CARD.get());
        // Each is used twice with nothing in sight, once for the FAIL result and once for the
        // message, and neither use starts a cooldown.
        for (int slot : new int[] {0, 2, 4, 5, 7}) {
            player.getInventory().setSelectedSlot(slot);
            assertEquals(InteractionResult.FAIL, use(player));
            assertTrue(useSaid(player).contains("[msg] No target."));
            assertFalse(player.getCooldowns().isOnCooldown(player.getMainHandItem()));
        }
        // Five blocks ahead along +z, where the player looks at yaw 0.
        LivingEntity zombie = spawn(EntityType.ZOMBIE, X, 64, 45.5);
        String[] lines = {"Detain", "Power", "Burn", "Stone", "Storm", "Frost"};
        for (int slot = 0; slot < 6; slot++) {
            player.getInventory().setSelectedSlot(slot);
            assertTrue(useSaid(player).contains("[msg] " + lines[slot] + ": "));
            assertTrue(player.getCooldowns().isOnCooldown(player.getMainHandItem()));
        }
        // No tick has passed, so each value is exactly as set: detain's amplifier 5 stays although
        // frost later applies 2, fire is 100, frozen ticks are 140, and health is 20 minus storm's
        // 6.
        assertEquals(5, zombie.getEffect(MobEffects.SLOWNESS).getAmplifier());
        assertTrue(zombie.getRemainingFireTicks() == 100 && zombie.getTicksFrozen() == 140);
        assertEquals(14f, zombie.getHealth());
        assertEquals(1, player.getEffect(MobEffects.STRENGTH).getAmplifier());
        assertEquals(2, player.getEffect(MobEffects.RESISTANCE).getAmplifier());
        // The stacked deck may draw any of the eight cards, so only the message pattern is
        // checked; the zombie is still ahead for any target card it draws.
        player.getInventory().setSelectedSlot(6);
        assertTrue(useSaid(player).matches("(?s).*\\[msg\\] (Detain|Power|Reflect|Swap|Burn|Stone|Storm|Frost): .*"));
        // Swap trades z 40.5 and 45.5. If the stacked deck already drew swap, the pair is traded
        // before this use, nothing is ahead any more, the swap fails, and the asserted positions
        // still hold.
        player.getInventory().setSelectedSlot(7);
        useSaid(player);
        assertEquals(45.5, player.getZ());
        assertEquals(40.5, zombie.getZ());
    }

    @Test
    void reflectBarrierTurnsNearbyShotsForSixtyTicks() {
        // An arrow 3 blocks ahead flies back toward the player, a fireball 3 blocks to +x flies in
        // along -x, and an arrow 10 blocks ahead stands still with no owner.
        ServerPlayer player = at(60.5, ModItem.REFLECT_CARD.get());
        Arrow near = spawn(EntityType.ARROW, X, 65, 63.5);
        near.setDeltaMovement(0, 0, -1);
        LargeFireball fireball = spawn(EntityType.FIREBALL, X + 3, 65, 60.5);
        fireball.setDeltaMovement(-2, 0, 0);
        Arrow far = spawn(EntityType.ARROW, X, 65, 70.5);
        use(player);
        TestWorld.tick(1);
        // One tick after use, both incoming shots are turned around and owned by the player, and
        // the arrow also becomes critical; the far arrow is left alone.
        assertTrue(near.getDeltaMovement().z > 0 && near.getOwner() == player && near.isCritArrow());
        assertTrue(fireball.getDeltaMovement().x > 0 && fireball.getOwner() == player);
        assertNull(far.getOwner());
        // Counting the first tick, the barrier is still up after 59 ticks and down after 60, and
        // an arrow 1.5 blocks away is then not taken over.
        TestWorld.tick(58);
        assertTrue(player.getMainHandItem().get(ModDataComponentTypes.REFLECTION_ACTIVE.get()));
        TestWorld.tick(1);
        assertFalse(player.getMainHandItem().get(ModDataComponentTypes.REFLECTION_ACTIVE.get()));
        Arrow late = spawn(EntityType.ARROW, X, 65, 62);
        TestWorld.tick(1);
        assertNull(late.getOwner());
    }

    // ---- 4 Staffs

    @Test
    void repulsorPushesAndChargesCooldownAndDurability() {
        ServerPlayer player = at(80.5, ModItem.REPULSOR_STAFF.get());
        ItemStack staff = player.getMainHandItem();
        use(player);
        // With nothing in sight the staff costs no durability.
        assertEquals(0, staff.getDamageValue(), "nothing in sight costs nothing");
        LivingEntity zombie = spawn(EntityType.ZOMBIE, X, 64, 83.5);
        // With a zombie 3 blocks ahead, the sneak use leaves it still, while the plain use pushes
        // it at 4.0 along +z and costs one durability.
        player.setShiftKeyDown(true);
        use(player);
        assertEquals(Vec3.ZERO, zombie.getDeltaMovement(), "sneak-use does nothing");
        player.setShiftKeyDown(false);
        assertTrue(useSaid(player).contains("You pushed Zombie!"));
        assertEquals(4.0, zombie.getDeltaMovement().z, 1e-9);
        assertEquals(1, staff.getDamageValue());
        zombie.setDeltaMovement(Vec3.ZERO);
        zombie.setPos(X, 64, 83.5);
        // The next use returns PASS from the game mode's cooldown check and the zombie is not
        // moved; after 170 ticks a use works again and the wear reaches 2.
        assertEquals(InteractionResult.PASS, use(player), "cooling down");
        assertEquals(Vec3.ZERO, zombie.getDeltaMovement());
        TestWorld.tick(170);
        use(player);
        assertEquals(2, staff.getDamageValue());
    }

    @Test
    void breakerBreaksTheWallButNotBedrockOrObsidian() {
        // A 3x3 stone wall stands 2 blocks ahead at z 102, with bedrock, obsidian and iron behind
        // it at z 103.
        ServerPlayer player = at(100.5, ModItem.BREAKER_STAFF.get());
        for (int x = 999; x <= 1001; x++) {
            for (int y = 64; y <= 66; y++) set(x, y, 102, Blocks.STONE);
        }
        set(999, 65, 103, Blocks.BEDROCK);
        set(999, 66, 103, Blocks.OBSIDIAN);
        set(1000, 65, 103, Blocks.IRON_BLOCK);
        assertTrue(useSaid(player).contains("The staff clears your way"));
        // At x 999 and 1000 the two upper rows of the wall are cleared and the bottom row, level
        // with the feet, stays; x 1001 is not checked.
        for (int x = 999; x <= 1000; x++) {
            assertTrue(block(x, 65, 102) == Blocks.AIR && block(x, 66, 102) == Blocks.AIR && block(x, 64, 102) == Blocks.STONE);
        }
        // Bedrock and obsidian survive, the iron block behind is broken and drops as an item, and
        // the staff takes one point of wear.
        assertSame(Blocks.BEDROCK, block(999, 65, 103));
        assertSame(Blocks.OBSIDIAN, block(999, 66, 103));
        assertSame(Blocks.AIR, block(1000, 65, 103));
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(new BlockPos(1000, 65, 103))).stream()
                .anyMatch(e -> e.getItem().is(Items.IRON_BLOCK)), "drops as broken with no tool");
        assertEquals(1, player.getMainHandItem().getDamageValue());
    }

    @Test
    void beamBurnsAndSlowsWhatItPassesAndTamerTamesOrHeals() {
        ServerPlayer player = at(120.5, ModItem.CURSED_STAFF.get(), ModItem.TAMING_STAFF.get());
        // One zombie stands in the line of sight 3 blocks ahead, and another stands 3 blocks to
        // the side.
        LivingEntity inBeam = spawn(EntityType.ZOMBIE, X, 64.5, 123.5);
        LivingEntity aside = spawn(EntityType.ZOMBIE, X + 3, 64, 123.5);
        assertTrue(useSaid(player).contains("The beam sears your foes!"));
        assertEquals(16, inBeam.getHealth(), "one hit of 4, however many sample boxes it overlaps");
        assertTrue(inBeam.isOnFire() && inBeam.hasEffect(MobEffects.SLOWNESS));
        // The side zombie keeps full health, and both zombies are then discarded before the taming
        // step.
        assertEquals(20f, aside.getHealth());
        inBeam.discard();
        aside.discard();

        player.getInventory().setSelectedSlot(1);
        // A wolf 2 blocks ahead is reached by tilting the view 31 degrees down.
        TamableAnimal wolf = spawn(EntityType.WOLF, X, 64, 122.5);
        player.setXRot(31);
        assertTrue(useSaid(player).contains("You tamed Wolf!"));
        assertTrue(wolf.isTame());
        wolf.discard();
        // A cow at 2 health, used on after 100 ticks, is healed to 7, a gain of 5.
        LivingEntity cow = spawn(EntityType.COW, X, 64, 122.5);
        cow.setHealth(2);
        TestWorld.tick(100);
        assertTrue(useSaid(player).contains("You healed Cow!"));
        assertEquals(7f, cow.getHealth());
    }

    @Test
    void floralPlantsInventoryFlowersAndAuraBuffsHolderAndAllies() {
        ServerPlayer player = at(140.5, ModItem.FLORAL_STAFF.get(), Items.POPPY, ModItem.AURA_STAFF.get());
        // There is no grass yet, so nothing can be planted.
        assertTrue(useSaid(player).contains("There is nowhere to plant."));
        player.getInventory().getItem(1).setCount(30);
        // An 11x11 grass square is laid around the player's block, with 30 poppies in slot 1 and
        // an ally two blocks to +x.
        for (int x = 995; x <= 1005; x++) {
            for (int z = 135; z <= 145; z++) set(x, 63, z, Blocks.GRASS_BLOCK);
        }
        ServerPlayer ally = ally(X + 2, 140.5);
        String out = useSaid(player);
        // Flowers planted are counted from the poppies used; at least 2 must be placed, and the
        // message must give the same count.
        int planted = 30 - player.getInventory().getItem(1).getCount();
        assertTrue(planted >= 2 && out.contains("You planted " + planted + " flowers."), out);
        // Poppies standing above the grass must equal the number taken, so no flower is lost.
        int flowers = 0;
        for (int x = 995; x <= 1005; x++) {
            for (int z = 135; z <= 145; z++) if (block(x, 64, z) == Blocks.POPPY) flowers++;
        }
        assertEquals(planted, flowers, "every flower taken stands");
        // The floral use gives the ally regeneration but not the user, and costs one durability.
        assertTrue(ally.hasEffect(MobEffects.REGENERATION) && !player.hasEffect(MobEffects.REGENERATION));
        assertEquals(1, player.getMainHandItem().getDamageValue());

        // With the aura staff selected, one tick gives the holder resistance amplifier 1 and the
        // ally amplifier 4; selecting the empty slot 3 removes the holder's within 3 ticks.
        player.getInventory().setSelectedSlot(2);
        TestWorld.tick(1);
        assertEquals(1, player.getEffect(MobEffects.RESISTANCE).getAmplifier());
        assertEquals(4, ally.getEffect(MobEffects.RESISTANCE).getAmplifier());
        player.getInventory().setSelectedSlot(3);
        TestWorld.tick(3);
        assertFalse(player.hasEffect(MobEffects.RESISTANCE), "only in the main hand");
    }

    // ---- 5 Wand

    @Test
    void wandChargesSetsHomeTeleportsAndMakesBricks() {
        // Home is insulated stone 5 blocks ahead in z, and the metal block is iron 3 blocks to +x.
        ServerPlayer player = at(160.5, ModItem.WAND.get());
        BlockPos home = new BlockPos(1000, 63, 165);
        BlockPos metal = new BlockPos(1003, 63, 160);
        set(home, ModBlocks.INSULATED_STONE.get());
        set(metal, Blocks.IRON_BLOCK);
        // The first click charges the home block and grants the charged_stone advancement; the
        // second stores its position as the wand's COORDINATES.
        useOnSaid(player, home);
        assertSame(ModBlocks.CHARGED_STONE.get(), block(1000, 63, 165));
        assertTrue(done(player, "charged_stone"));
        assertTrue(useOnSaid(player, home).contains("Home set!"));
        assertEquals(home, player.getMainHandItem().get(ModDataComponentTypes.COORDINATES.get()));

        set(home.above(2), Blocks.STONE);
        // A stone two blocks above home blocks the plain teleport, so the player stays at z 160.5
        // and the iron is kept.
        assertTrue(useOnSaid(player, metal).contains("Home respawn area is blocked"));
        assertEquals(160.5, player.getZ());
        assertSame(Blocks.IRON_BLOCK, block(1003, 63, 160));
        // With sneak held, the same click lands the player one block above home despite that
        // stone, turns the home back to insulated stone and removes the iron.
        player.setShiftKeyDown(true);
        useOnSaid(player, metal);
        assertEquals(home.above(), player.blockPosition());
        assertSame(ModBlocks.INSULATED_STONE.get(), block(1000, 63, 165), "a charged home is spent");
        assertSame(Blocks.AIR, block(1003, 63, 160), "and so is the metal block");
        set(metal, Blocks.IRON_BLOCK);
        assertTrue(done(player, "wand_teleport"));
        player.setShiftKeyDown(false);
        // Without sneak, the now uncharged home gives the charged stone error.
        assertTrue(useOnSaid(player, metal).contains("Home block must be charged stone"));

        // After a click on a magic relay, teleporting lands one block above it and keeps both the
        // relay and the iron block.
        BlockPos relay = new BlockPos(1001, 63, 170);
        set(relay, ModBlocks.MAGIC_RELAY.get());
        useOnSaid(player, relay);
        player.teleportTo(X, 64, 160.5);
        useOnSaid(player, metal);
        assertEquals(relay.above(), player.blockPosition());
        assertSame(ModBlocks.MAGIC_RELAY.get(), block(1001, 63, 170));
        assertSame(Blocks.IRON_BLOCK, block(1003, 63, 160));

        set(1002, 63, 175, Blocks.COBBLESTONE);
        set(1003, 63, 175, Blocks.COBBLED_DEEPSLATE);
        // Cobblestone turns into stone bricks and cobbled deepslate into deepslate bricks.
        useOnSaid(player, new BlockPos(1002, 63, 175));
        useOnSaid(player, new BlockPos(1003, 63, 175));
        assertSame(Blocks.STONE_BRICKS, block(1002, 63, 175));
        assertSame(Blocks.DEEPSLATE_BRICKS, block(1003, 63, 175));
        // The expected total wear of the wand over this test is 11.
        assertEquals(3 + 3 + 3 + 1 + 1, player.getMainHandItem().getDamageValue());
    }

    @Test
    void wandHealsAnimalsAndPlayersInSightWithTheirCooldowns() {
        ServerPlayer player = at(180.5, ModItem.WAND.get());
        BlockPos ground = new BlockPos(1000, 63, 180);
        set(ground, Blocks.DIRT);
        // A cow 2.5 blocks ahead at 2 health is aimed at with a 24 degree downward tilt and is
        // healed to 7.
        LivingEntity cow = spawn(EntityType.COW, X, 64, 183);
        cow.setHealth(2);
        player.setXRot(24);
        assertTrue(useOnSaid(player, ground).contains("You healed Cow!"));
        assertEquals(7f, cow.getHealth());
        // A second use right away does not heal; 60 ticks later the cow is removed.
        useOnSaid(player, ground);
        assertEquals(7f, cow.getHealth(), "cooling down");
        TestWorld.tick(60);
        cow.discard();
        ServerPlayer ally = ally(X, 183);
        ally.setHealth(4);
        // The ally, taller than the cow, needs only a 14 degree tilt; it is healed from 4 to 12
        // with regeneration amplifier 1, and the wand's wear is now 4.
        player.setXRot(14);
        assertTrue(useOnSaid(player, ground).contains("You restored Ally's vitality!"));
        assertEquals(12f, ally.getHealth());
        assertEquals(1, ally.getEffect(MobEffects.REGENERATION).getAmplifier());
        assertEquals(4, player.getMainHandItem().getDamageValue());
        // Counting from the ally heal, a player heal is refused after 1199 ticks and allowed after
        // 1200.
        TestWorld.tick(1199);
        assertFalse(useOnSaid(player, ground).contains("You restored"), "cooling down");
        TestWorld.tick(1);
        assertTrue(useOnSaid(player, ground).contains("You restored"));
    }

    // ---- 6 Repellents

    @Test
    void repellentKillsItsTypeWithinFourteenForExperience() {
        ServerPlayer player = at(200.5, ModItem.ZOMBIE_REPELLENT.get(), ModItem.PIGLIN_REPELLENT.get(),
                ModItem.PIGMEN_REPELLENT.get());
        // With two repellents in slot 0 and no zombies around, nothing is used up.
        player.getMainHandItem().setCount(2);
        int xp = player.totalExperience;
        assertTrue(useSaid(player).contains("No zombies found nearby."));
        assertEquals(2, player.getMainHandItem().getCount());
        // Zombies 13 blocks to +x and 2 blocks to +z are inside the 14-block half side, one 15.5
        // blocks away in z is outside, and a skeleton next to the player is the wrong type.
        LivingEntity near = spawn(EntityType.ZOMBIE, X + 13, 64, 200.5);
        LivingEntity close = spawn(EntityType.ZOMBIE, X, 64, 202.5);
        LivingEntity far = spawn(EntityType.ZOMBIE, X, 64, 216);
        LivingEntity skeleton = spawn(EntityType.SKELETON, X + 2, 64, 200.5);
        // Two kills at 8 experience each add 16 and use up one repellent.
        assertTrue(useSaid(player).contains("You purified 2 zombie(s)!"));
        assertFalse(near.isAlive() || close.isAlive());
        assertTrue(far.isAlive() && skeleton.isAlive());
        // The name written without a separator still resolves to zombie villagers.
        assertSame(EntityType.ZOMBIE_VILLAGER, new RepellentItem(new Item.Properties(), "zombievillager").returnEntity());
        assertEquals(xp + 16, player.totalExperience);
        assertEquals(1, player.getMainHandItem().getCount());

        // The piglin repellent counts the brute too, for 2 kills, and its single item is used up.
        player.getInventory().setSelectedSlot(1);
        LivingEntity brute = spawn(EntityType.PIGLIN_BRUTE, X + 2, 64, 202);
        spawn(EntityType.PIGLIN, X + 2, 64, 203);
        assertTrue(useSaid(player).contains("You purified 2 piglin(s)!"));
        assertFalse(brute.isAlive());
        assertTrue(player.getMainHandItem().isEmpty());

        // In creative, the pigmen repellent kills the zombified piglin and keeps its count of 1.
        player.getInventory().setSelectedSlot(2);
        player.setGameMode(GameType.CREATIVE);
        LivingEntity zombified = spawn(EntityType.ZOMBIFIED_PIGLIN, X + 2, 64, 202);
        useSaid(player);
        assertFalse(zombified.isAlive(), "the pigmen repellent takes zombified piglins");
        assertEquals(1, player.getMainHandItem().getCount(), "creative keeps it");
    }

    // ---- 7 First aid

    @Test
    void firstAidRefusesTheHealthyAndCuresTheHurt() {
        ServerPlayer player = at(220.5, ModItem.FIRST_AID.get());
        ItemStack kit = player.getMainHandItem();
        // At full health the kit refuses to work.
        assertTrue(useSaid(player).contains("You feel too healthy to use this right now."));
        // At 10 health one use restores 2 and costs one durability; 650 ticks then pass before the
        // next use.
        player.setHealth(10);
        use(player);
        assertEquals(12f, player.getHealth());
        assertEquals(1, kit.getDamageValue());
        TestWorld.tick(650);

        // Poison and fire are cleared, speed is kept, regeneration is added, health goes from 12
        // to 14, and wear reaches 2.
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 0));
        player.addEffect(new MobEffectInstance(MobEffects.SPEED, 200, 0));
        player.setRemainingFireTicks(100);
        use(player);
        assertFalse(player.hasEffect(MobEffects.POISON) || player.isOnFire());
        assertTrue(player.hasEffect(MobEffects.SPEED) && player.hasEffect(MobEffects.REGENERATION));
        assertEquals(14f, player.getHealth());
        assertEquals(2, kit.getDamageValue());
        // The cooldown lasts exactly 650 ticks: it is still on after 649 and off after 650.
        TestWorld.tick(649);
        assertTrue(player.getCooldowns().isOnCooldown(kit));
        TestWorld.tick(1);
        assertFalse(player.getCooldowns().isOnCooldown(kit));
    }
}
