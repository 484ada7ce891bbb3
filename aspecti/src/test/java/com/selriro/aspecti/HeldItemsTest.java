/*
 * Exercises the mod's held items in a running level: the growth hoe on wheat and carrots, the
 * reaper's dagger curse and its cooldown, Oblivium's Edge souls with blink strike and loss on
 * death, the soul link dagger's reflected damage and its endings, the bonus attribute components,
 * and every mod item's tooltip. Each test begins with reset, which moves the player to a patch
 * cleared to air and puts the held item in hotbar 0. use, useOn and destroyBlock act through the
 * player's game mode, and messages collects the chat lines printed with a [msg] prefix.
 */
package com.selriro.aspecti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selriro.aspecti.component.ModDataComponentTypes;
import com.selriro.aspecti.item.ModItem;
import com.selriro.aspecti.item.util.SoulUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Boot;

/** Jobs 8 to 13 of issue 3: growth hoe, reaper's dagger, Oblivium's Edge, soul link dagger, bonus attributes, tooltips. */
class HeldItemsTest {
    /**
     * Wheat cast to CropBlock so that ages can be read and set directly.
     */
    private static final CropBlock WHEAT = (CropBlock) Blocks.WHEAT;

    /**
     * Both fields are set by reset at the start of each test.
     */
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void boot() {
        Boot.start();
    }

    private void reset(Item held) {
        // The player stands at the south-west part of the cleared box, over block 2000, 0.
        player = TestWorld.reset(2000.5, 64, 0.5);
        level = TestWorld.level();
        // Shift is cleared because the tooltip test sets it on the client.
        Minecraft.getInstance().setShiftDown(false);
        // Clears x 1996..2006, z -4..8 at y 64..66, so crops or blocks left by earlier tests do
        // not join the fields or cut lines of sight.
        for (int x = 1996; x <= 2006; x++) {
            for (int z = -4; z <= 8; z++) {
                for (int y = 64; y <= 66; y++) level.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.AIR.defaultBlockState());
            }
        }
        // A null item leaves the hands empty, as the tooltip test needs.
        if (held != null) player.getInventory().setItem(0, new ItemStack(held));
    }

    private <T extends LivingEntity> T spawn(EntityType<T> type, double x, double z) {
        // The entity is created at y 64, level with the player, and added to the level so it can
        // be targeted and hit.
        T entity = type.create(level);
        entity.setPos(x, 64, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** The player's messages while the action runs. */
    private static List<String> messages(Runnable action) {
        // Stdout is restored in finally; the output is split on any line break, and only [msg]
        // lines are kept, with their six-character prefix cut off.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        List<String> lines = new ArrayList<>();
        for (String line : out.toString(StandardCharsets.UTF_8).split("\\R")) {
            if (line.startsWith("[msg] ")) lines.add(line.substring(6));
        }
        return lines;
    }

    private void use() {
        // A use with no block targeted, as in a right click into the air.
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    private void useOn(BlockPos pos) {
        // A use aimed at the centre of the block, on its top face.
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    private int age(int x, int z) {
        return WHEAT.getAge(level.getBlockState(new BlockPos(x, 64, z)));
    }

    private void wheat(int x, int z, int age) {
        level.setBlockAndUpdate(new BlockPos(x, 64, z), WHEAT.getStateForAge(age));
    }

    /**
     * Sums the stack counts of matching item entities across the whole level, so drops from
     * anywhere are counted.
     */
    private int dropped(Item item) {
        int count = 0;
        for (Entity e : level.getAllEntities()) {
            if (e instanceof ItemEntity drop && drop.getItem().is(item)) count += drop.getItem().getCount();
        }
        return count;
    }

    // ---- 8 Growth hoe

    @Test
    void growthHoeGrowsTheConnectedFieldWithBoneMealThenSaysWhyItStops() {
        reset(ModItem.GROWTH_HOE.get());
        wheat(2000, 0, 0);
        wheat(2001, 0, 0);
        // This wheat at age 6 needs only one step to ripen.
        wheat(2002, 0, 6);
        // The dirt breaks the row, so the wheat at 2004 is not part of the field.
        level.setBlockAndUpdate(new BlockPos(2003, 64, 0), Blocks.DIRT.defaultBlockState());
        wheat(2004, 0, 0);
        player.getInventory().setItem(5, new ItemStack(Items.BONE_MEAL, 4));

        // Three connected unripe crops each take one bone meal and grow one age (0→1, 0→1, 6→7),
        // leaving 4 − 3 = 1 bone meal.
        assertEquals(List.of("Grew 3 crops using 3 bonemeal."), messages(() -> useOn(new BlockPos(2000, 64, 0))));
        assertEquals(List.of(1, 1, 7, 0), List.of(age(2000, 0), age(2001, 0), age(2002, 0), age(2004, 0)));
        assertEquals(1, player.getInventory().getItem(5).getCount());

        // With one bone meal left only one crop grows, so the two young crops now sum to 1 + 1 + 1
        // = 3.
        assertEquals(List.of("Grew 1 crops using 1 bonemeal."), messages(() -> useOn(new BlockPos(2001, 64, 0))));
        assertEquals(3, age(2000, 0) + age(2001, 0));
        assertEquals(List.of("You don’t have enough bonemeal!"), messages(() -> useOn(new BlockPos(2001, 64, 0))));

        wheat(2000, 0, 7);
        wheat(2001, 0, 7);
        player.getInventory().setItem(5, new ItemStack(Items.BONE_MEAL, 4));
        // On a ripe field nothing grows and all 4 bone meal stay.
        assertEquals(List.of("All crops are already fully grown."), messages(() -> useOn(new BlockPos(2001, 64, 0))));
        assertEquals(4, player.getInventory().getItem(5).getCount());
    }

    @Test
    void growthHoeHarvestsConnectedRipeCropsAndReplantsThemWithoutSeeds() {
        reset(ModItem.GROWTH_HOE.get());
        wheat(2000, 0, 7);
        wheat(2001, 0, 7);
        wheat(2002, 0, 7);
        wheat(2001, 1, 7);
        wheat(2003, 0, 5);

        // The broken crop plus its three ripe neighbours make 4; the age-5 crop at 2003 is left
        // alone.
        assertEquals(List.of("Harvested 4 crops!"), messages(() -> player.gameMode.destroyBlock(new BlockPos(2001, 64, 0))));
        assertEquals(List.of(0, 0, 0, 0, 5), List.of(age(2001, 0), age(2000, 0), age(2002, 0), age(2001, 1), age(2003, 0)));
        // three replanted crops give their wheat and keep back their seed; the broken one drops wheat and its seed
        assertEquals(4, dropped(Items.WHEAT));
        assertEquals(1, dropped(Items.WHEAT_SEEDS));
        // One durability point per harvested crop, 4 in all.
        assertEquals(4, player.getMainHandItem().getDamageValue());

        // a carrot is its own seed: one of each replanted crop's carrots is kept back
        level.setBlockAndUpdate(new BlockPos(2000, 64, 3), ((CropBlock) Blocks.CARROTS).getStateForAge(7));
        level.setBlockAndUpdate(new BlockPos(2001, 64, 3), ((CropBlock) Blocks.CARROTS).getStateForAge(7));
        player.gameMode.destroyBlock(new BlockPos(2000, 64, 3));
        assertEquals(3, dropped(Items.CARROT));

        wheat(2005, 0, 3);
        wheat(2006, 0, 7);
        // Breaking an unripe crop harvests nothing: no message, and the ripe crop beside it stays
        // at age 7.
        assertTrue(messages(() -> player.gameMode.destroyBlock(new BlockPos(2005, 64, 0))).isEmpty());
        assertEquals(7, age(2006, 0));
    }

    // ---- 9 Reaper's dagger

    @Test
    void reaperDaggerCursesWhatIsNearAndSparesPlayersUntilFriendlyFireIsOn() {
        reset(ModItem.REAPERS_DAGGER.get());
        TestWorld.tick(300); // a cooldown left from an earlier use runs out while carried
        // A second player 3 blocks away tests whether players are spared.
        ServerPlayer other = new ServerPlayer(Boot.server, level, "Steve");
        other.setPos(2000.5, 64, 3.5);
        level.addFreshEntity(other);
        // The near zombie is 4 blocks away along x and gets cursed; the far one is 6.5 blocks away
        // along z and does not.
        LivingEntity near = spawn(EntityType.ZOMBIE, 2004.5, 0.5);
        LivingEntity far = spawn(EntityType.ZOMBIE, 2000.5, 7);

        assertEquals(List.of("Ability activated!"), messages(this::use));
        for (var effect : List.of(MobEffects.SLOWNESS, MobEffects.BLINDNESS, MobEffects.WEAKNESS, MobEffects.POISON)) {
            assertTrue(near.hasEffect(effect));
        }
        assertFalse(far.hasEffect(MobEffects.POISON));
        assertFalse(other.hasEffect(MobEffects.POISON));
        // Each activation costs 25 durability.
        assertEquals(25, player.getMainHandItem().getDamageValue());
        // 15 s of cooldown remain right after the use.
        assertEquals(List.of("Ability cooling down: 15s"), messages(this::use));

        player.setShiftKeyDown(true);
        // A sneaking use toggles friendly fire instead of activating the ability.
        assertEquals(List.of("Friendly Fire Enabled"), messages(this::use));
        player.setShiftKeyDown(false);
        // 300 ticks are the 15 s cooldown at 20 ticks per second.
        TestWorld.tick(300);
        messages(this::use);
        assertTrue(other.hasEffect(MobEffects.POISON));
        // The second activation costs another 25 durability: 25 + 25 = 50.
        assertEquals(50, player.getMainHandItem().getDamageValue());
        // Discarded so that the second player does not remain in the level for later tests.
        other.discard();
    }

    @Test
    void reaperCooldownRunsOnlyWhileTheDaggerIsCarriedAndAMissCostsNothing() {
        reset(ModItem.REAPERS_DAGGER.get());
        TestWorld.tick(300);
        // With nothing nearby, the use costs no durability.
        messages(this::use);
        assertEquals(0, player.getMainHandItem().getDamageValue());

        LivingEntity zombie = spawn(EntityType.ZOMBIE, 2002.5, 0.5);
        // This use activates, as the cooldown shown later proves, so the miss above started no
        // cooldown.
        messages(this::use);
        // While out of the inventory the dagger's cooldown stands still through these 400 ticks.
        ItemStack dagger = player.getInventory().removeItem(0, 1);
        TestWorld.tick(400);
        player.getInventory().setItem(0, dagger);
        // 300 − 20 = 280 ticks remain, shown as 14 s.
        assertEquals(List.of("Ability cooling down: 14s"), messages(() -> {
            TestWorld.tick(20);
            use();
        }));
        // The remaining 280 ticks end the cooldown.
        TestWorld.tick(280);
        assertEquals(List.of("Ability activated!"), messages(this::use));
    }

    // ---- 10 Oblivium's Edge

    @Test
    void obliviumsEdgeGainsSoulsByHitsAndMoreForABigKill() {
        reset(ModItem.OBLIVIUMS_EDGE.get());
        ItemStack blade = player.getMainHandItem();
        LivingEntity cow = spawn(EntityType.COW, 2000.5, 3);
        player.attack(cow);
        int first = SoulUtil.getSouls(blade);
        // One hit gives between 5 and 13 souls.
        assertTrue(first >= 5 && first <= 13, "souls " + first);
        // Ten ticks pass so that the second hit lands fully charged.
        TestWorld.tick(10);
        player.attack(cow);
        assertTrue(cow.isDeadOrDying());
        assertTrue(SoulUtil.getSouls(blade) - first <= 13, "a kill of a 10-health target gets no bonus");

        LivingEntity zombie = spawn(EntityType.ZOMBIE, 2000.5, 3);
        zombie.setHealth(1);
        int before = SoulUtil.getSouls(blade);
        player.attack(zombie);
        int gained = SoulUtil.getSouls(blade) - before;
        // Killing a 20-health zombie adds a bonus, for a gain of 25..65 in steps of 5.
        assertTrue(gained >= 25 && gained <= 65 && gained % 5 == 0, "kill bonus " + gained);
    }

    @Test
    void obliviumsEdgeOverAThousandSoulsEnchantsAndHitsHarder() {
        reset(ModItem.OBLIVIUMS_EDGE.get());
        ItemStack blade = player.getMainHandItem();
        // 2500 souls add 2500 / 1000 = 2.5 damage to the blade's 7.
        SoulUtil.setSouls(blade, 2500);
        LivingEntity warden = spawn(EntityType.WARDEN, 2000.5, 3);
        List<String> said = messages(() -> player.attack(warden));
        // The warden, starting at 500 health, takes 7 + 2.5.
        assertEquals(500 - 7 - 2.5f, warden.getHealth(), 0.001f);
        assertEquals(1, blade.getEnchantments().size());
        assertTrue(said.get(0).startsWith("Your blade absorbs power: "), said.toString());
        // a new enchantment costs 900 souls, as an upgrade does
        int souls = SoulUtil.getSouls(blade);
        // 2500 − 900 plus the hit's 5..13 souls gives 1605..1613.
        assertTrue(souls >= 1605 && souls <= 1613, "souls " + souls);

        float health = warden.getHealth();
        TestWorld.tick(10);
        player.attack(warden);
        // The second hit does 7 + souls / 1000 + 1; for example, 1609 souls give 9.609.
        assertEquals(health - 7 - souls / 1000f - 1, warden.getHealth(), 0.001f);
        // This hit spends at least another 900 souls.
        assertTrue(SoulUtil.getSouls(blade) <= souls + 13 - 900, "souls " + SoulUtil.getSouls(blade));
    }

    @Test
    void blinkStrikeCostsThirtyFiveSoulsAndNeedsThirtySix() {
        reset(ModItem.OBLIVIUMS_EDGE.get());
        ItemStack blade = player.getMainHandItem();
        LivingEntity cow = spawn(EntityType.COW, 2000.5, 4.5);
        SoulUtil.setSouls(blade, 35);
        // 35 souls are one short of the 36 needed.
        assertEquals(List.of("Not enough souls to blink strike.. You need 1 more."), messages(this::use));

        SoulUtil.setSouls(blade, 40);
        player.setYRot(90); // looking away: nothing in sight, nothing spent
        assertEquals(List.of("No target in range."), messages(this::use));
        assertEquals(40, SoulUtil.getSouls(blade));

        player.setYRot(0);
        // Yaw 0 looks along +z at the cow 4 blocks ahead.
        messages(this::use);
        // The strike costs 35 souls: 40 − 35 = 5.
        assertEquals(5, SoulUtil.getSouls(blade));
        // The strike deals 2 damage, taking the cow from 10 to 8.
        assertEquals(8, cow.getHealth(), 0.001f);
        assertTrue(cow.hasEffect(MobEffects.SLOWNESS));
        assertEquals(6.0, player.getZ(), 0.01, "1.5 blocks past the cow along the look");
    }

    @Test
    void deathTakesAFifthOfTheSouls() {
        reset(ModItem.OBLIVIUMS_EDGE.get());
        SoulUtil.setSouls(player.getMainHandItem(), 1204);
        ItemStack spare = new ItemStack(ModItem.OBLIVIUMS_EDGE.get());
        SoulUtil.setSouls(spare, 14);
        player.getInventory().setItem(7, spare);
        assertEquals(List.of("Oblivium’s Edge lost 240 souls.", "Oblivium’s Edge lost 2 souls."),
                messages(() -> player.hurtServer(level, level.damageSources().generic(), 100)));
        // 1204 − 240 = 964.
        assertEquals(964, SoulUtil.getSouls(player.getMainHandItem()));
        assertEquals(12, SoulUtil.getSouls(spare));
    }

    // ---- 11 Soul link dagger

    private LivingEntity link() {
        // The zombie is 4 blocks ahead, and a pitch of 9 tilts the look down toward it.
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 2000.5, 4.5);
        player.setXRot(9);
        assertEquals(List.of("A soul link has been formed."), messages(this::use));
        // Forming the link leaves the dagger in use.
        assertTrue(player.isUsingItem());
        return zombie;
    }

    private List<String> tickMessages() {
        return messages(() -> TestWorld.tick(1));
    }

    @Test
    void soulLinkSendsThePlayersDamageToTheTargetForDurability() {
        reset(ModItem.SOUL_LINK_DAGGER.get());
        // a second dagger carried elsewhere leaves the link to the one in use
        player.getInventory().setItem(5, new ItemStack(ModItem.SOUL_LINK_DAGGER.get()));
        // With no entity in sight, no link forms.
        assertEquals(List.of("No target found."), messages(this::use));
        LivingEntity zombie = link();
        TestWorld.tick(5);
        assertEquals(List.of("Reflected 4.2 damage to Zombie."),
                messages(() -> player.hurtServer(level, level.damageSources().mobAttack(zombie), 4.2f)));
        assertEquals(20, player.getHealth(), 0.001f);
        assertEquals(15.8f, zombie.getHealth(), 0.001f);
        assertEquals(5, player.getMainHandItem().getDamageValue());

        assertEquals(List.of("Soul link released."), messages(player::releaseUsingItem));
        // After the release, damage reaches the player again: 20 − 1 = 19.
        player.hurtServer(level, level.damageSources().generic(), 1);
        assertEquals(19, player.getHealth(), 0.001f);
    }

    @Test
    void soulLinkEndsEveryWayWithItsMessage() {
        reset(ModItem.SOUL_LINK_DAGGER.get());
        link().kill(level);
        assertEquals(List.of("Your soul link has faded."), tickMessages());
        assertFalse(player.isUsingItem());

        link();
        // Moving to z −10 puts the target 14.5 blocks away.
        player.setPos(2000.5, 64, -10);
        assertEquals(List.of("Your target slipped too far away."), tickMessages());
        player.setPos(2000.5, 64, 0.5);

        link();
        // A stone block at head height between the player and the zombie cuts the line of sight.
        level.setBlockAndUpdate(new BlockPos(2000, 65, 2), Blocks.STONE.defaultBlockState());
        assertEquals(List.of("Your soul link was broken by line of sight."), tickMessages());
        level.setBlockAndUpdate(new BlockPos(2000, 65, 2), Blocks.AIR.defaultBlockState());

        link();
        player.setShiftKeyDown(true);
        assertEquals(List.of("Soul link released."), messages(this::use));
        // Releasing clears the player's persistent data.
        assertTrue(player.getPersistentData().keySet().isEmpty());
        player.setShiftKeyDown(false);
        player.stopUsingItem();

        // the dagger leaving the hands ends the link without a message (the mod sends none there)
        LivingEntity zombie = link();
        // Selecting hotbar 1 takes the dagger out of the main hand.
        player.getInventory().setSelectedSlot(1);
        TestWorld.tick(1);
        assertFalse(player.isUsingItem());
        player.hurtServer(level, level.damageSources().mobAttack(zombie), 3);
        // The 3 damage now reaches the player, 20 − 3 = 17, so the link is gone.
        assertEquals(17, player.getHealth(), 0.001f);
    }

    // ---- 12 Bonus attributes

    @Test
    void bonusComponentsAddModifiersInTheSlotTheStackIsUsedIn() {
        reset(Items.DIAMOND_SWORD);
        // The diamond sword's 7 attack plus the 2.5 bonus gives 9.5 once a tick has applied the
        // modifier.
        player.getMainHandItem().set(ModDataComponentTypes.BONUS_ATTACK.get(), 2.5);
        TestWorld.tick(1);
        assertEquals(9.5, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 2000.5, 3);
        player.attack(zombie);
        // The zombie drops from 20 to 20 − 9.5 = 10.5.
        assertEquals(10.5f, zombie.getHealth(), 0.001f);

        ItemStack helmet = new ItemStack(Items.DIAMOND_HELMET);
        helmet.set(ModDataComponentTypes.BONUS_ARMOR.get(), 3.0);
        helmet.set(ModDataComponentTypes.BONUS_MAX_HEALTH.get(), 4.0);
        // Held in the main hand, the helmet's bonuses apply to nothing: armor stays 0 and max
        // health stays 20.
        player.getInventory().setItem(0, helmet);
        TestWorld.tick(1);
        assertEquals(0, player.getAttributeValue(Attributes.ARMOR), 1e-9);
        assertEquals(20, player.getMaxHealth(), 1e-9);
        player.getInventory().setItem(0, ItemStack.EMPTY);
        // Worn on the head it gives 3 + 3 bonus = 6 armor and 20 + 4 = 24 max health; with the
        // hand empty, attack falls to the base 1.
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        TestWorld.tick(1);
        assertEquals(6, player.getAttributeValue(Attributes.ARMOR), 1e-9);
        assertEquals(24, player.getMaxHealth(), 1e-9);
        assertEquals(1, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        // The head slot is cleared so later tests start without armor.
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
    }

    // ---- 13 Tooltips

    @Test
    void everyHoverTextResolvesInTheLangFileAndShiftShowsAnotherLine() {
        reset(null);
        int withText = 0;
        // Each registered mod item is checked both with and without shift held.
        for (DeferredHolder<Item, ? extends Item> holder : ModItem.ITEMS.getEntries()) {
            ItemStack stack = new ItemStack(holder.get());
            List<Component> plain = stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL);
            Minecraft.getInstance().setShiftDown(true);
            List<Component> shift = stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL);
            Minecraft.getInstance().setShiftDown(false);
            String id = BuiltInRegistries.ITEM.getKey(holder.get()).toString();
            for (Component line : concat(plain, shift)) {
                // A line matching a dotted lowercase key means a translation did not resolve.
                assertFalse(line.getString().matches("[a-z_]+(\\.[a-z_0-9]+)+"), id + " shows a raw key " + line.getString());
            }
            // More than one line means the item has hover text beyond its name, and its last line
            // must change when shift is held.
            if (plain.size() > 1) {
                withText++;
                assertNotEquals(plain.get(plain.size() - 1).getString(), shift.get(shift.size() - 1).getString(), id);
            }
        }
        // 27 items carry such text.
        assertEquals(27, withText);
    }

    private static List<Component> concat(List<Component> a, List<Component> b) {
        List<Component> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }
}
