/*
 * Drives the enchantment chamber along the paths a player uses: a block use opens the screen, slot
 * clicks move hotbar stacks into the gear and material slots, named buttons invest and confirm,
 * and offer clicks or payloads apply picks. Each test rebuilds the player and the chamber through
 * open, which load extends with the slot clicks. printed captures the console output, where chat
 * lines appear with a [msg] prefix, and advancementDone reads the player's progress. The test that
 * checks the first-use advancement is ordered ahead of the others, before any other Confirm.
 */
package com.selriro.aspecti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selriro.aspecti.block.ModBlocks;
import com.selriro.aspecti.component.ModDataComponentTypes;
import com.selriro.aspecti.item.ModItem;
import com.selriro.aspecti.menu.EnchantmentChamberMenu;
import com.selriro.aspecti.network.ChooseOfferPacket;
import com.selriro.aspecti.network.SyncInvestmentPacket;
import com.selriro.aspecti.network.SyncOffersPacket;
import com.selriro.aspecti.screen.EnchantmentChamberScreen;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The enchantment chamber played as the console plays it: block use, screen buttons and slot clicks, payloads. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EnchantmentChamberTest {
    /**
     * Chamber position, one and a half blocks south of where open places the player, so the hit on
     * its top face is within reach.
     */
    private static final BlockPos CHAMBER = new BlockPos(4000, 64, 2);
    /**
     * Every offer a sword may roll; the confirm test checks each of its three offers against this
     * list.
     */
    private static final List<String> SWORD_POOL = List.of("+Attack", "+Sharpness", "+Smite", "+Bane of Arthropods",
            "+Speed", "+Unbreaking", "+Knockback Resistance", "+Break Speed", "+Max Health", "+Sneak", "+Fire Aspect",
            "+Looting", "+Mending", "+Breach", "+Wind Burst", "+Luck");

    /**
     * Set anew by open, and read by the later helpers, so those helpers work only after open or
     * load has run in the test.
     */
    private ServerPlayer player;

    @BeforeAll
    static void boot() {
        TestWorld.level();
    }
    /**
     * Shared capture buffer, emptied at the start of each printed call so that its text holds only
     * that action's output.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Fresh player with 25 levels and the given stacks in hotbar 0..2, then the chamber opened by use. */
    private EnchantmentChamberScreen open(ItemStack... hotbar) {
        // Experience is set as whole levels with progress zeroed, so every cost check starts from
        // exactly 25 levels.
        player = TestWorld.reset(4000.5, 64, 0.5);
        player.setExperienceLevels(25);
        player.experienceProgress = 0;
        // The chamber is placed before the stacks and the use, so the hit below lands on a chamber
        // even when the position held nothing.
        TestWorld.level().setBlockAndUpdate(CHAMBER, ModBlocks.ENCHANTMENT_CHAMBER.get().defaultBlockState());
        for (int i = 0; i < hotbar.length; i++) player.getInventory().setItem(i, hotbar[i]);
        BlockHitResult hit = new BlockHitResult(new Vec3(4000.5, 65, 2.5), Direction.UP, CHAMBER, false);
        // The use goes through the game mode with whatever is in the main hand, as a right click
        // would; the screen assertion fails the test if no chamber menu opened.
        player.gameMode.useItemOn(player, TestWorld.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
        return assertInstanceOf(EnchantmentChamberScreen.class, Minecraft.getInstance().screen);
    }

    /** Opens the chamber and moves hotbar 0..2 into the gear and material slots by clicks. */
    private EnchantmentChamberScreen load(ItemStack gear, ItemStack diamond, ItemStack emerald) {
        EnchantmentChamberScreen screen = open(gear, diamond, emerald);
        // Menu slots 33..41 are the hotbar, after the 6 chamber slots and 27 main inventory slots,
        // so each pair of clicks picks up hotbar i and drops it into chamber slot i: 0 gear, 1
        // diamond, 2 emerald.
        for (int i = 0; i < 3; i++) {
            screen.clickSlot(33 + i, 0);
            screen.clickSlot(i, 0);
        }
        return screen;
    }

    /**
     * Perfect diamonds and emeralds are what Confirm consumes; the refusal rows show that plain
     * ones are left untouched.
     */
    private static ItemStack perfect(boolean diamond, int count) {
        return new ItemStack(diamond ? ModItem.PERFECT_DIAMOND.get() : ModItem.PERFECT_EMERALD.get(), count);
    }

    /** Runs the action with standard output captured (the stand-in prints messages and advancements there). */
    private String printed(Runnable action) {
        // The original stream is put back in finally, so an assertion failing inside the action
        // does not leave the output captured for later tests.
        PrintStream old = System.out;
        out.reset();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private boolean advancementDone(String id) {
        // Looks up the advancement by id on the server and reports whether this player's progress
        // on it is complete.
        var holder = player.level().getServer().getAdvancements().get(Identifier.fromNamespaceAndPath("aspecti", id));
        return player.getAdvancements().getOrStartProgress(holder).isDone();
    }

    private int level(ItemStack stack, net.minecraft.resources.ResourceKey<Enchantment> key) {
        // Resolves the key through the level's enchantment registry so the stack's level can be
        // read; an enchantment the stack lacks reads as 0.
        Holder<Enchantment> holder = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key);
        return stack.getEnchantments().getLevel(holder);
    }

    @Test
    void usingTheBlockOpensTheChamberScreen() {
        // Opened with nothing in the hotbar, which is enough for the screen and its buttons.
        EnchantmentChamberScreen screen = open();
        EnchantmentChamberMenu menu = assertInstanceOf(EnchantmentChamberMenu.class, player.containerMenu);
        assertEquals(menu, screen.getMenu());
        // 6 chamber slots (gear, two materials, three offer books) plus the 36 player inventory
        // slots.
        assertEquals(6 + 36, menu.slots.size());
        assertTrue(screen.describe().containsAll(List.of("title: Enchantment Chamber", "button: [Invest x1]", "button: [Confirm]")));
        BufferedImage image = screen.renderToImage();
        // The rendered image matches the default 854-pixel window width.
        assertEquals(854, image.getWidth());
    }

    @Test
    void investCyclesOneToSevenAndBackWithTheRounds() {
        EnchantmentChamberScreen screen = open();
        EnchantmentChamberMenu menu = screen.getMenu();
        // Rounds follow 2 + 4 × level: x2 gives 10, x7 gives 30, and wrapping back to x1 gives 6.
        int[] rounds = {10, 14, 18, 22, 26, 30, 6};
        for (int i = 0; i < 7; i++) {
            int label = i + 1;
            // The button's label names the current level, so the press labelled x(i+1) moves on to
            // the next level.
            String said = printed(() -> assertTrue(screen.pressButton("Invest x" + label)));
            // Seven presses step through x2..x7 and then wrap to x1.
            int level = i == 6 ? 1 : i + 2;
            assertEquals(level, menu.getInvestmentLevel());
            assertEquals(rounds[i], menu.getMaxRounds());
            assertTrue(said.contains("Investment level: x" + level + " (" + rounds[i] + " rounds)"), said);
        }
        assertTrue(screen.describe().contains("button: [Invest x1]"));

        // investing further takes one perfect diamond and emerald more than invested, and adds four rounds
        menu.getSlot(1).set(new ItemStack(Items.DIAMOND, 2));
        menu.getSlot(2).set(perfect(false, 2));
        assertTrue(printed(() -> menu.tryInvestMore(player)).contains("Not enough resources to invest further."));
        menu.getSlot(1).set(perfect(true, 2));
        // At x1 the further investment uses one of the two perfect diamonds and lifts the rounds
        // from 6 to 10.
        assertTrue(printed(() -> menu.tryInvestMore(player)).contains("Invested further! Total rounds: 10"));
        assertEquals(1, menu.getSlot(1).getItem().getCount());
    }

    /**
     * Ordered ahead of the unordered tests because it asserts that the first-use advancement is
     * not yet done, which an earlier Confirm could break.
     */
    @Test
    @Order(1)
    void confirmTakesMaterialsAndExperienceAndMakesOffers() {
        EnchantmentChamberScreen screen = load(new ItemStack(Items.IRON_SWORD), perfect(true, 3), perfect(false, 3));
        EnchantmentChamberMenu menu = screen.getMenu();
        // One press raises the investment from x1 to x2.
        screen.pressButton("Invest x1");
        assertFalse(advancementDone("use_enchantment_chamber"));
        assertTrue(screen.pressButton("Confirm"));

        assertTrue(menu.isLocked());
        assertTrue(advancementDone("use_enchantment_chamber"));
        // Confirm rolls three offers and shows them as enchanted books in slots 3..5.
        assertEquals(3, menu.getCurrentOffers().size());
        assertTrue(SWORD_POOL.containsAll(menu.getCurrentOffers()), menu.getCurrentOffers().toString());
        for (int i = 3; i <= 5; i++) assertTrue(menu.getSlot(i).getItem().is(Items.ENCHANTED_BOOK));
        assertTrue(menu.getSlot(1).getItem().isEmpty() && menu.getSlot(2).getItem().isEmpty());
        // x2 costs two of each; the third of each comes back to the inventory
        assertEquals(1, player.getInventory().getItem(0).getCount());
        assertTrue(player.getInventory().getItem(0).is(ModItem.PERFECT_DIAMOND.get()));
        assertTrue(player.getInventory().getItem(1).is(ModItem.PERFECT_EMERALD.get()));
        // 25 levels are 910 points; 360 left are level 16 and 8 points
        assertEquals(16, player.experienceLevel);
        // locked: the gear stays, and the buttons go inactive on the next tick
        screen.clickSlot(0, 0);
        // Nothing ends up on the cursor, so the locked gear slot refused the pickup.
        assertTrue(menu.getCarried().isEmpty());
        // Button activity is refreshed on a client tick rather than by the click, so the tick must
        // come before describe.
        Minecraft.getInstance().tick();
        assertTrue(screen.describe().contains("button: [Confirm] (inactive)"));
        assertTrue(screen.describe().contains("button: [Invest x2] (inactive)"));
    }

    /** Each refusal says its message (a wrong material none), consumes nothing, and leaves the chamber open for another try. */
    @Test
    void confirmRefusesInItsOrder() {
        ItemStack enchanted = new ItemStack(Items.DIAMOND_SWORD);
        enchanted.enchant(TestWorld.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SMITE), 1);
        ItemStack enhanced = new ItemStack(Items.DIAMOND_SWORD);
        enhanced.set(ModDataComponentTypes.BONUS_KNOCKBACK_RESIST.get(), 0.1);
        // The apple row shows that experience is checked before the item: 19 levels are 493
        // points, under the 550 named. The mace row presses twice to reach x3, for which 3
        // diamonds and 2 emeralds are too few.
        Object[][] cases = {
                // xp levels, gear, diamond slot, emerald slot, investment presses, message
                {19, new ItemStack(Items.APPLE), new ItemStack(Items.DIAMOND), perfect(false, 1), 0, "Not enough experience! You need 550 XP"},
                {25, new ItemStack(Items.DIAMOND_HOE), new ItemStack(Items.DIAMOND), perfect(false, 1), 0, "This item cannot be enchanted here!"},
                {25, enchanted, ItemStack.EMPTY, ItemStack.EMPTY, 0, "This item is already enchanted!"},
                {25, enhanced, ItemStack.EMPTY, ItemStack.EMPTY, 0, "This item has already been enhanced!"},
                {25, new ItemStack(Items.DIAMOND_PICKAXE), new ItemStack(Items.DIAMOND, 5), perfect(false, 5), 0, null},
                {25, new ItemStack(Items.BOW), perfect(true, 5), new ItemStack(Items.EMERALD, 5), 0, null},
                {25, new ItemStack(Items.MACE), perfect(true, 3), perfect(false, 2), 2, "The Magic Demands more than you offered!"},
        };
        for (Object[] c : cases) {
            // Copies go into the chamber so each row keeps its own stacks for the slot check
            // below.
            EnchantmentChamberScreen screen = load(((ItemStack) c[1]).copy(), ((ItemStack) c[2]).copy(), ((ItemStack) c[3]).copy());
            player.setExperienceLevels((Integer) c[0]);
            // Each press is labelled with the current level, x(i+1), so two presses step from x1
            // to x3.
            for (int i = 0; i < (Integer) c[4]; i++) screen.pressButton("Invest x" + (i + 1));
            String said = printed(() -> screen.pressButton("Confirm"));
            // Only the first chat line is compared, and it is null when the press sent no message.
            String message = said.lines().filter(l -> l.startsWith("[msg]")).findFirst().orElse(null);
            String expected = (String) c[5];
            assertTrue(expected == null ? message == null : message != null && message.contains(expected), c[5] + " / " + said);
            EnchantmentChamberMenu menu = screen.getMenu();
            assertFalse(menu.isLocked());
            assertTrue(menu.getCurrentOffers().isEmpty());
            // The level is unchanged, so no experience was taken.
            assertEquals((Integer) c[0], player.experienceLevel);
            for (int i = 0; i < 3; i++) {
                ItemStack expect = (ItemStack) c[i + 1], slot = menu.getSlot(i).getItem();
                // Each slot still holds the row's stack with the same components and count, or is
                // empty when the row put nothing there.
                assertTrue(expect.isEmpty() ? slot.isEmpty() : ItemStack.isSameItemSameComponents(expect, slot)
                        && expect.getCount() == slot.getCount(), "slot " + i + " of " + c[5]);
            }
            // The tick refreshes the buttons, so Confirm must now show without the inactive mark.
            Minecraft.getInstance().tick();
            assertTrue(screen.describe().contains("button: [Confirm]"), "confirm comes back after a refusal");
        }
    }

    @Test
    void offersUpgradeTheGearRoundByRoundUntilItComesBack() {
        // Investment x1 gives 6 rounds, one for each pass of the loop below.
        EnchantmentChamberScreen screen = load(new ItemStack(Items.DIAMOND_SWORD), perfect(true, 1), perfect(false, 1));
        EnchantmentChamberMenu menu = screen.getMenu();
        screen.pressButton("Confirm");
        ItemStack gear = menu.getSlot(0).getItem();
        // a click on the player's own hotbar slot 3 chooses no offer
        screen.clickSlot(36, 0);
        // Still round 0, so the click on the player's own slot used no round.
        assertEquals(0, menu.getCurrentRound());
        for (int round = 0; round < 6; round++) {
            assertEquals(round, menu.getCurrentRound());
            // a plain pick ("+Sharpness") or a stat ("+Attack") is offered as the first choice, then chosen by click
            String pick = round % 2 == 0 ? "+Sharpness" : "+Attack";
            // The client menu's offers are replaced before each click, so the pick in slot 3 is
            // known rather than rolled.
            menu.updateClientOffers(List.of(pick, "+Smite"));
            Double attackBefore = gear.get(ModDataComponentTypes.BONUS_ATTACK.get());
            // Slot 3 holds the first offer book.
            String said = printed(() -> screen.clickSlot(3, 0));
            assertTrue(said.contains("Applied: " + pick), said);
            // Only round 5, the sixth pick, spends the last of the 6 rounds.
            assertEquals(round == 5, said.contains("The chamber dims... its magic is spent."), said);
            if (pick.equals("+Sharpness")) {
                // Sharpness is picked on rounds 0, 2 and 4, so its level is round / 2 + 1, giving
                // 1, 2, then 3.
                assertEquals(round / 2 + 1, level(gear, Enchantments.SHARPNESS));
            } else {
                double before = attackBefore == null ? 0 : attackBefore;
                double now = gear.get(ModDataComponentTypes.BONUS_ATTACK.get());
                // Each +Attack pick adds an amount strictly between 0.17 and 0.83 to the bonus
                // attack component.
                assertTrue(now > before + 0.17 && now < before + 0.83, before + " -> " + now);
            }
            // Until the last round the chamber stays locked and holds the next offers.
            if (round < 5) {
                assertFalse(menu.getCurrentOffers().isEmpty());
                assertTrue(menu.isLocked());
            }
        }
        assertFalse(menu.isLocked());
        assertTrue(menu.getCurrentOffers().isEmpty());
        for (int i = 0; i <= 5; i++) assertTrue(menu.getSlot(i).getItem().isEmpty(), "slot " + i);
        // The finished sword comes back to hotbar 0 with Sharpness 3 from its three picks.
        ItemStack back = player.getInventory().getItem(0);
        assertTrue(back.is(Items.DIAMOND_SWORD));
        assertEquals(3, level(back, Enchantments.SHARPNESS));
        // an offer click on an unlocked, empty chamber does nothing
        screen.clickSlot(4, 0);
        // The round count stays at 6 after the session ends.
        assertEquals(6, menu.getCurrentRound());

        // the mace's "+Attack Damage", "+Knockback" and "+Knockback Resistance" each change the gear
        EnchantmentChamberScreen maceScreen = load(new ItemStack(Items.MACE), perfect(true, 1), perfect(false, 1));
        maceScreen.pressButton("Confirm");
        for (String pick : List.of("+Attack Damage", "+Knockback", "+Knockback Resistance")) {
            maceScreen.getMenu().updateClientOffers(List.of(pick));
            maceScreen.clickSlot(3, 0);
        }
        // Closing the menu returns the mace to hotbar 0 so its components can be read there.
        player.closeContainer();
        ItemStack mace = player.getInventory().getItem(0);
        assertTrue(mace.is(Items.MACE) && mace.get(ModDataComponentTypes.BONUS_ATTACK.get()) > 0.17);
        assertEquals(1, level(mace, Enchantments.KNOCKBACK));
        // One tick lets the held mace's bonus reach the player's knockback resistance, which
        // starts from 0 here.
        TestWorld.tick(1);
        double resist = player.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        assertTrue(resist > 0.05 && resist < 0.28, "knockback resistance " + resist);
    }

    /** Levels stop at the maximum plus five; reaching Efficiency 10, Fortune 8 or Sharpness 10 awards its advancement. */
    @Test
    void levelsCapAtMaximumPlusFiveAndTheTopLevelsAward() {
        // The vanilla maximums are 3 for Fortune and 5 for Efficiency and Sharpness, so each top
        // equals the maximum plus five.
        Object[][] cases = {
                {Items.DIAMOND_PICKAXE, "+Fortune", Enchantments.FORTUNE, 8, "chamber_fortune_8"},
                {Items.DIAMOND_PICKAXE, "+Efficiency", Enchantments.EFFICIENCY, 10, "chamber_efficiency_10"},
                {Items.DIAMOND_SWORD, "+Sharpness", Enchantments.SHARPNESS, 10, "chamber_sharpness_10"},
        };
        for (Object[] c : cases) {
            EnchantmentChamberScreen screen = load(new ItemStack((Item) c[0]), perfect(true, 3), perfect(false, 3));
            EnchantmentChamberMenu menu = screen.getMenu();
            // Two presses reach x3, which gives 14 rounds, enough for top + 2 picks (at most 12).
            screen.pressButton("Invest x1");
            screen.pressButton("Invest x2");
            screen.pressButton("Confirm");
            ItemStack gear = menu.getSlot(0).getItem();
            int top = (Integer) c[3];
            assertFalse(advancementDone((String) c[4]));
            // The two picks past the top show that the level stays at the cap.
            for (int i = 1; i <= top + 2; i++) {
                menu.updateClientOffers(List.of((String) c[1]));
                screen.clickSlot(3, 0);
                assertEquals(Math.min(i, top), level(gear, (net.minecraft.resources.ResourceKey<Enchantment>) c[2]));
                // Checked after every pick, so the advancement must arrive exactly when the top is
                // reached and not before.
                assertEquals(i >= top, advancementDone((String) c[4]), c[4] + " after " + i);
            }
            // a capped enchantment is no longer offered
            assertFalse(menu.getCurrentOffers().contains(c[1]));
        }
    }

    @Test
    void closingReturnsGearAndMaterialsAndClearsTheOffers() {
        // Closing before Confirm returns the sword and both materials to hotbar 0..2.
        EnchantmentChamberScreen screen = load(new ItemStack(Items.DIAMOND_SWORD), perfect(true, 1), perfect(false, 1));
        screen.onClose();
        assertTrue(player.getInventory().getItem(0).is(Items.DIAMOND_SWORD));
        assertEquals(1, player.getInventory().getItem(1).getCount());
        assertEquals(1, player.getInventory().getItem(2).getCount());
        assertNull(Minecraft.getInstance().screen);

        // mid-session: the gear comes back with the picks so far, the offer books go
        screen = load(new ItemStack(Items.DIAMOND_SWORD), perfect(true, 1), perfect(false, 1));
        EnchantmentChamberMenu menu = screen.getMenu();
        screen.pressButton("Confirm");
        menu.updateClientOffers(List.of("+Smite"));
        // One Smite pick is applied before closing.
        screen.clickSlot(3, 0);
        screen.onClose();
        for (int i = 0; i <= 5; i++) assertTrue(menu.getSlot(i).getItem().isEmpty(), "slot " + i);
        assertEquals(1, level(player.getInventory().getItem(0), Enchantments.SMITE));
    }

    /** The payloads go through their codecs to their handlers: indexes and lists arrive whole, directions are kept. */
    @Test
    void payloadsCrossThroughTheirCodecsToTheirHandlers() {
        EnchantmentChamberScreen screen = load(new ItemStack(Items.DIAMOND_SWORD), perfect(true, 1), perfect(false, 1));
        EnchantmentChamberMenu menu = screen.getMenu();
        screen.pressButton("Confirm");

        List<String> offers = List.of("+Smite", "+Bane of Arthropods", "+Mending");
        // Server to client: the offer list replaces the client menu's offers once the flush
        // delivers it.
        player.connection.send(new SyncOffersPacket(offers));
        // The payload is handled at the flush, so the assertions come after it.
        NetworkRegistry.flush();
        assertEquals(offers, menu.getCurrentOffers());
        String said = printed(() -> {
            // Client to server: index 2 picks the third offer, +Mending, which uses round 0.
            Minecraft.getInstance().getConnection().send(new ChooseOfferPacket(2));
            NetworkRegistry.flush();
        });
        assertTrue(said.contains("Applied: +Mending"), said);
        assertEquals(1, menu.getCurrentRound());
        // an index past the offers is ignored without using a round
        Minecraft.getInstance().getConnection().send(new ChooseOfferPacket(300));
        NetworkRegistry.flush();
        assertEquals(1, menu.getCurrentRound());

        // The investment value is taken as sent, even past x7.
        player.connection.send(new SyncInvestmentPacket(300));
        NetworkRegistry.flush();
        assertEquals(300, menu.getInvestmentLevel());

        // Each payload is bound to its direction, and sending one the wrong way throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> Minecraft.getInstance().getConnection().send(new SyncOffersPacket(offers)));
        assertThrows(IllegalStateException.class, () -> player.connection.send(new ChooseOfferPacket(0)));
    }
}
