/*
 * Runs a server-side enchanting session on one piece of gear: the player puts gear in slot 0 and
 * perfect diamonds and emeralds in slots 1 and 2, and onConfirm checks experience, gear kind,
 * earlier enchantments or bonuses and material counts, then pays the cost and locks the menu. Each
 * round offers up to three upgrades drawn from a pool chosen by gear kind. chooseOffer applies one
 * pick, either raising an enchantment past its usual cap or adding a random amount to a bonus data
 * component, until currentRound reaches maxRounds. The locked flag, the round and the round limit
 * reach the client through data slots, while offer names go by SyncOffersPacket and land in
 * updateClientOffers. The gear goes back to the player after the last round, and removed hands
 * back whatever is left in slots 0 to 2 when the menu closes.
 */
package com.selriro.aspecti.menu;

import com.selriro.aspecti.block.ModBlocks;
import com.selriro.aspecti.component.ModDataComponentTypes;
import com.selriro.aspecti.item.ModItem;
import com.selriro.aspecti.network.SyncOffersPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class EnchantmentChamberMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    private final Container container;
    /**
     * Set by onConfirm once the cost is paid and cleared after the final round; while set, slot 0
     * refuses both taking and placing, so the gear cannot be swapped in the middle of a session.
     */
    private boolean locked = false;
    /**
     * Up to three offer names for the current round, filled by generateOffers on the server and by
     * updateClientOffers on the client; chooseOffer drops anything from " (" onward before
     * matching a name.
     */
    private final List<String> currentOffers = new ArrayList<>();
    /**
     * Count of offers already chosen in this session; onConfirm resets it to 0 and chooseOffer
     * ends the session when it reaches maxRounds.
     */
    private int currentRound = 0;
    /**
     * Holds 12 only until the first recalculateMaxRounds call; with investmentLevel 1 and
     * diamondInvestment 1 the formula yields 6.
     */
    private int maxRounds = 12;
    /**
     * Raised only by tryInvestMore and never reset here; diamondInvestment feeds
     * recalculateMaxRounds, while emeraldInvestment only sets how many emeralds the next
     * tryInvestMore requires.
     */
    private int diamondInvestment = 1;
    private int emeraldInvestment = 1;
    public int Number = 0;

    public EnchantmentChamberMenu(int windowId, Inventory playerInv) {
        super(ModMenus.ENCHANTMENT_CHAMBER.get(), windowId);
        System.out.println(">>> EnchantmentChamberMenu created");
        this.access = ContainerLevelAccess.NULL;
        // Of the seven container slots, indices 0 to 5 are added below in order, so menu slot
        // indices 0 to 5 match container indices and the player inventory starts at menu index 6:
        // 0 is the gear, 1 and 2 the diamonds and emeralds, 3 to 5 the offer books.
        this.container = new SimpleContainer(7);

        // Gear slot: locked blocks taking and placing, and placing also needs an empty slot, so
        // nothing can be added to a stack already sitting here.
        addSlot(new Slot(container, 0, 44, 35) {
            @Override
            public boolean mayPickup(Player player) {
                return !locked;
            }

            @Override
            public boolean mayPlace(ItemStack stack) {
                return !locked && this.getItem().isEmpty();
            }
        });
        // The material slots have no placement rules; onConfirm and tryInvestMore check item kinds
        // and counts instead.
        addSlot(new Slot(container, 1, 98, 15));
        addSlot(new Slot(container, 2, 116, 15));

        for (int i = 0; i < 3; i++) {
            int index = 3 + i;
            // Offer display slots, filled with enchanted books by generateOffers and emptied at
            // the end of a session or on close; the player can neither take nor insert, so the
            // books are display only.
            addSlot(new Slot(container, index, 152, 25 + i * 18) {
                @Override
                public boolean mayPickup(Player player) {
                    return false; // Cannot be picked up manually
                }
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false; // Cannot be inserted manually
                }
            });
        }

        // Main inventory rows use player inventory indices 9 to 35 (col + row * 9 + 9, so row 2
        // col 8 gives 35), then the hotbar below uses indices 0 to 8 at y 142.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInv, col, 8 + col * 18, 142));
        }

        // These data slots carry the ints from server to client; locked travels as 1 or 0 and set
        // rebuilds the boolean, so isLocked on the client matches the server.
        addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return locked ? 1 : 0;
            }

            @Override
            public void set(int value) {
                locked = value != 0;
            }
        });

        addDataSlot(new DataSlot() {
            @Override public int get() { return currentRound; }
            @Override public void set(int value) { currentRound = value; }
        });

        addDataSlot(new DataSlot() {
            @Override public int get() { return maxRounds; }
            @Override public void set(int value) { maxRounds = value; }
        });
    }

    /**
     * Looks up an advancement in the aspecti namespace and grants every criterion still remaining,
     * which completes it; a missing server or an unknown id returns quietly, and an advancement
     * already done is left alone.
     */
    private void awardAdvancement(ServerPlayer player, String id) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;

        net.minecraft.advancements.AdvancementHolder adv =
                server.getAdvancements().get(
                        Identifier.fromNamespaceAndPath("aspecti", id));

        if (adv == null) return;

        net.minecraft.advancements.AdvancementProgress progress =
                player.getAdvancements().getOrStartProgress(adv);

        if (!progress.isDone()) {
            for (String c : progress.getRemainingCriteria()) {
                player.getAdvancements().award(adv, c);
            }
        }
    }

    /**
     * Needs perfect diamonds and perfect emeralds, one item more than each counter, in slots 1 and
     * 2, then takes one of each and raises both counters. Each counter step adds to maxRounds as an
     * investment level does.
     */
    public void tryInvestMore(Player player) {
        ItemStack diamondStack = container.getItem(1);
        ItemStack emeraldStack = container.getItem(2);

        // Must have at least 1 extra item than current investment
        if (diamondStack.is(ModItem.PERFECT_DIAMOND.get()) && emeraldStack.is(ModItem.PERFECT_EMERALD.get())
                && diamondStack.getCount() >= diamondInvestment + 1 && emeraldStack.getCount() >= emeraldInvestment + 1) {
            // Example: with both counters at 1 the slots need at least 2 each; afterwards the
            // counters are 2 and the next call needs 3, though each call takes only one of each.
            diamondInvestment += 1;
            emeraldInvestment += 1;

            // Runs before the items are removed; only diamondInvestment enters the formula, so
            // with investmentLevel 1 the first successful call moves maxRounds from 6 to 10.
            recalculateMaxRounds();

            // Consume the 1 extra item
            container.removeItem(1, 1);
            container.removeItem(2, 1);

            player.sendOverlayMessage(Component.literal("Invested further! Total rounds: " + maxRounds));
        } else {
            player.sendOverlayMessage(Component.literal("Not enough resources to invest further."));
        }
    }

    /**
     * Investment level, kept between 1 and 7 by increaseInvestment; it sets how many of each
     * material onConfirm takes and adds rounds in recalculateMaxRounds. setInvestmentLevel writes
     * any value with no range check.
     */
    private int investmentLevel = 1;
    private static final int MAX_INVESTMENT = 7;

    public int getInvestmentLevel() {
        return investmentLevel;
    }

    /**
     * Cycles the level 1, 2, up to 7, then back to 1, and shows the round count that results, for
     * example level 4 with diamondInvestment 1 gives 2 + 4 * 4 = 18 rounds.
     */
    public void increaseInvestment(Player player) {
        if (investmentLevel >= MAX_INVESTMENT) {
            investmentLevel = 1; // loop back
        } else {
            investmentLevel++;
        }

        recalculateMaxRounds();

        player.sendOverlayMessage(Component.literal("Investment level: " + "x" + investmentLevel + " (" + maxRounds + " rounds)"));
    }

    public void setInvestmentLevel(int level) {
        this.investmentLevel = level;
    }

    private void recalculateMaxRounds() {
        int baseRounds = 2;
        int extraPerInvestment = 4;
        // investmentLevel and diamondInvestment both start at 1, so the minus one keeps the
        // defaults at a single investment step: 2 + 1 * 4 = 6 rounds.
        int investments = investmentLevel + diamondInvestment - 1; // total investment level
        maxRounds = baseRounds + (investments * extraPerInvestment);
        // Levels 1 to 7 stay below this cap. Only a value of 8 or more, from setInvestmentLevel or
        // further investing, reaches it, for example 8 gives 34, clamped to 32.
        if (maxRounds > 32) maxRounds = 32;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Returns the live list rather than a copy, so holders of it see later regenerations and
     * updateClientOffers replacements.
     */
    public List<String> getCurrentOffers() {
        return currentOffers;
    }

    public int getCurrentRound() {
        return currentRound;
    }

    public int getMaxRounds() {
        return maxRounds;
    }

    @SuppressWarnings("unused")
    private void setLocked(boolean value) {
        this.locked = value;
    }

    /**
     * Always returns EMPTY, so shift-clicking moves nothing in either direction.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    /**
     * Delegates to the library helper with the ORIGIN_ROD block; the access here is always
     * ContainerLevelAccess.NULL, which carries no level or position to test.
     */
    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.ORIGIN_ROD.get());
    }

    /* ================= POOLS ================= */

    private static final List<String> SWORD_POOL = List.of(
            "+Attack", "+Sharpness", "+Smite", "+Bane of Arthropods",
            "+Speed", "+Unbreaking", "+Knockback Resistance",
            "+Break Speed", "+Max Health", "+Sneak", "+Fire Aspect",
            "+Looting", "+Mending", "+Breach", "+Wind Burst" , "+Luck"
    );

    /**
     * Each pool is an immutable List.of; offer names are matched as exact strings in isOfferUseful
     * and chooseOffer, so renaming an entry here needs the same change in both switches.
     */
    private static final List<String> ARMOR_POOL = List.of(
            "+Armor", "+Toughness", "+Blast Protection", "+Fire Protection",
            "+Projectile Protection", "+Protection", "+Unbreaking",
            "+Knockback Resistance", "+Oxygen", "+Break Speed",
            "+Max Health", "+Sneak", "+Attack", "+Speed" , "+Luck" , "+Thorns" , "+Respiration" , "+Feather Falling"
    );

    private static final List<String> BOW_POOL = List.of(
            "+Draw Speed", "+Power", "+Punch", "+Flame",
            "+Infinity", "+Unbreaking", "+Luck", "+Knockback Resistance", "+Speed", "+Sneak", "+Mending", "+Piercing"
    );

    private static final List<String> HAMMER_POOL = List.of(
            "+Attack Damage", "+Breach", "+Unbreaking", "+Mending",
            "+Fortune", "+Knockback", "+Fire Aspect", "+Looting", "+Luck", "+Knockback Resistance", "+Max Health" , "+Oxygen" , "+Break Speed"
    );

    private static final List<String> SPEAR_POOL = List.of(
            "+Attack Damage", "+Attack Speed", "+Unbreaking", "+Mending",
            "+Impaling", "+Loyalty", "+Riptide", "+Channeling",
            "+Looting", "+Luck of the Sea", "+Durability"
            , "+Luck" , "+Knockback Resistance" , "+Max Health"
    );

    private static final List<String> TOOL_POOL = List.of(
            "+Efficiency", "+Fortune", "+Unbreaking", "+Mending",
            "+Attack", "+Speed", "+Luck", "+Break Speed", "+Max Health" , "+Oxygen" , "+Knockback Resistance"
    );

    /* ================= GEAR TYPE DETECTION ================= */

    private enum GearType {
        NONE, SWORD, ARMOR, BOW, SPEAR, MACE, TOOL
    }

    /**
     * Classifies gear in a fixed order: a mace by class, then any damageable item whose first
     * attack-damage modifier is at least 6 as a sword, then by substring of the registry path.
     * Substring tests mean "crossbow" already matches "bow" and "pickaxe" matches "axe", and the
     * sword test runs before the bow and tool tests.
     */
    private GearType getGearType(ItemStack stack) {
        if (stack.isEmpty()) return GearType.NONE;
        if (stack.getItem() instanceof MaceItem) return GearType.MACE;

        if (stack.isDamageableItem()) {
            ItemAttributeModifiers modifiers =
                    stack.getOrDefault(
                            DataComponents.ATTRIBUTE_MODIFIERS,
                            ItemAttributeModifiers.EMPTY
                    );

            double attackDamage = 0.0;

            // Only the first ATTACK_DAMAGE entry counts; a stack without the component reads
            // EMPTY, stays at 0 and falls through to the path checks.
            for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
                if (entry.attribute().is(Attributes.ATTACK_DAMAGE)) {
                    attackDamage = entry.modifier().amount();
                    break;
                }
            }

            if (attackDamage >= 6.0) return GearType.SWORD;
        }

        // item id path checks
        String path = stack.getItem().builtInRegistryHolder().key().identifier().getPath();

        // Swords below 6 attack damage (iron, stone, wooden, golden) are found by name.
        if (path.contains("sword"))
            return GearType.SWORD;

        if (path.contains("bow") || path.contains("crossbow"))
            return GearType.BOW;

        if (
                path.contains("pickaxe") ||
                        path.contains("axe") ||
                        path.contains("shovel")
        )
            return GearType.TOOL;

        // armor
        if (
                path.contains("helmet") ||
                        path.contains("chestplate") ||
                        path.contains("leggings") ||
                        path.contains("boots")
        )
            return GearType.ARMOR;

        return GearType.NONE;
    }

    /**
     * Rebuilds the player's total points from level and progress rather than reading
     * totalExperience: it sums the cost of every completed level, then adds the rounded share of
     * the current one. Example: level 2 at progress 0.5, where the next level costs 11, gives 7 +
     * 9 + round(0.5 * 11) = 22.
     */
    private static int getTotalExperience(Player player) {
        int total = 0;

        for (int i = 0; i < player.experienceLevel; i++) {
            total += getXpNeededForLevel(i);
        }

        total += Math.round(player.experienceProgress * player.getXpNeededForNextLevel());

        return total;
    }

    /**
     * Sets experience to total minus amount, floored at 0, by zeroing level, progress and total
     * and then granting the remainder as points, which lets giveExperiencePoints rebuild the level
     * and progress.
     */
    private static void removeExperience(ServerPlayer player, int amount) {
        int total = getTotalExperience(player);
        int newTotal = Math.max(0, total - amount);

        player.experienceLevel = 0;
        player.experienceProgress = 0.0F;
        player.totalExperience = 0;

        player.giveExperiencePoints(newTotal);
    }

    /**
     * Points needed to go from level to level + 1, in three bands; for example level 14 costs 35
     * and level 15 costs 37. Summing levels 0 to 19 gives exactly 550, the cost onConfirm charges.
     */
    private static int getXpNeededForLevel(int level) {
        if (level >= 30) {
            return 112 + (level - 30) * 9;
        } else if (level >= 15) {
            return 37 + (level - 15) * 5;
        } else {
            return 7 + level * 2;
        }
    }

    /**
     * Starts a session. Checks run in order, experience, gear kind, existing enchantments,
     * existing bonus components, then material kind and count, and each failure returns before
     * items or experience are taken; a wrong material kind returns with no message. Only then are
     * materials and experience removed, leftovers handed back and the menu locked.
     */
    public void onConfirm(Player player) {
        // A session already running ignores further confirms.
        if (locked) return;

        // Only the server copy of the menu runs the session; the client copy returns here.
        if (!(player instanceof ServerPlayer sp)) return;

        recalculateMaxRounds();
        currentRound = 0;

        ItemStack gear = container.getItem(0);
        ItemStack diamond = container.getItem(1);
        ItemStack emerald = container.getItem(2);

        // 550 points is the experience from level 0 up to exactly level 20 by getXpNeededForLevel,
        // matching the message below.
        int xpCost = 550;

        int totalXP = getTotalExperience(sp);

        if (totalXP < xpCost) {
            player.sendOverlayMessage(
                    Component.literal("❌ Not enough experience! You need 550 XP (≈20 Levels)")
                            .withStyle(ChatFormatting.RED)
            );
            return;
        }

        // --- Gear validation ---
        GearType type = getGearType(gear);
        if (type == GearType.NONE) {
            player.sendOverlayMessage(Component.literal("This item cannot be enchanted here!"));
            return;
        }

        // --- Prevent already enchanted items ---
        if (gear.isEnchanted()) {
            player.sendOverlayMessage(
                    Component.literal("❌ This item is already enchanted!")
                            .withStyle(ChatFormatting.RED)
            );
            return;
        }

        // Any of these bonus components, as modifyStat writes them, blocks a second session on the
        // same gear, just as isEnchanted does for enchantments.
        boolean hasAnyBonus =
                gear.get(ModDataComponentTypes.BONUS_ATTACK.get()) != null ||
                        gear.get(ModDataComponentTypes.BONUS_MOVEMENT_SPEED.get()) != null ||
                        gear.get(ModDataComponentTypes.BONUS_ARMOR.get()) != null ||
                        gear.get(ModDataComponentTypes.BONUS_MAX_HEALTH.get()) != null ||
                        gear.get(ModDataComponentTypes.BONUS_LUCK.get()) != null ||
                        gear.get(ModDataComponentTypes.BONUS_BLOCK_BREAK_SPEED.get()) != null ||
                        gear.get(ModDataComponentTypes.BONUS_FALL_DAMAGE_MULTIPLIER.get()) != null ||
                        gear.get(ModDataComponentTypes.BONUS_OXYGEN_BONUS.get()) != null ||
                        gear.get(ModDataComponentTypes.BONUS_SPRINTING_SPEED.get()) != null ||
                        gear.get(ModDataComponentTypes.BONUS_TOUGHNESS.get()) != null ||
                        gear.get(ModDataComponentTypes.BONUS_FALL_RESIST.get()) != null ||
                        gear.get(ModDataComponentTypes.BONUS_KNOCKBACK_RESIST.get()) != null ||
                        gear.get(ModDataComponentTypes.BONUS_SNEAKING_SPEED.get()) != null;


        if (hasAnyBonus) {
            player.sendOverlayMessage(
                    Component.literal("❌ This item has already been enhanced!")
                            .withStyle(ChatFormatting.RED)
            );
            return;
        }

        if (gear.isEmpty()) return;

        // --- Check materials ---
        if (!diamond.is(ModItem.PERFECT_DIAMOND.get()) || !emerald.is(ModItem.PERFECT_EMERALD.get())) {
            return;
        }

        // Example: investmentLevel 3 needs at least 3 of each and takes exactly 3; the rest is
        // handed back below.
        int cost = investmentLevel;
        if (diamond.getCount() < cost || emerald.getCount() < cost) {
            player.sendOverlayMessage(
                    Component.literal("The Magic Demands more than you offered!")
            );
            return;
        }

        // --- Consume resources ---
        container.removeItem(1, cost);
        container.removeItem(2, cost);

        // --- Consume XP ---
        removeExperience(sp, xpCost);

        // Return leftover diamond/emerald that were in slots 1 and 2
        ItemStack leftoverDiamond = container.getItem(1);
        ItemStack leftoverEmerald = container.getItem(2);

        if (!leftoverDiamond.isEmpty()) {
            if (!player.addItem(leftoverDiamond.copy())) {
                player.drop(leftoverDiamond.copy(), false);
            }
            container.setItem(1, ItemStack.EMPTY);
        }

        if (!leftoverEmerald.isEmpty()) {
            if (!player.addItem(leftoverEmerald.copy())) {
                player.drop(leftoverEmerald.copy(), false);
            }
            container.setItem(2, ItemStack.EMPTY);
        }

        // Pushes the emptied material slots to the client before the offer books are placed.
        container.setChanged();
        broadcastChanges();

        // --- Lock and generate offers ---
        locked = true;
        // maxRounds is fixed for the session from here and reaches the client through its data
        // slot.
        recalculateMaxRounds();
        generateOffers(type, gear, player);

        // --- Advancement ---
            awardAdvancement(sp, "use_enchantment_chamber");

        // --- Sync offers to client ---
        // Offer names are not part of the data slots, so they are sent separately in this
        // packet.
        sp.connection.send(new SyncOffersPacket(currentOffers));
    }

    /* ================= OFFER GENERATION ================= */

    private void generateOffers(GearType type, ItemStack gear, Player player) {
        // Rebuilds currentOffers for one round: the pool for the gear kind is copied into a
        // mutable list, since List.of lists reject removeIf and shuffle, then filtered to offers
        // that can still change the gear, shuffled and cut to its first three. Example: if only
        // two offers are still useful, both are kept and currentOffers holds two names. NONE
        // leaves the pool empty, so no offers are made.
        currentOffers.clear();
        List<String> pool = new ArrayList<>();

        switch (type) {
            case SWORD -> pool.addAll(SWORD_POOL);
            case ARMOR -> pool.addAll(ARMOR_POOL);
            case BOW -> pool.addAll(BOW_POOL);
            case SPEAR -> pool.addAll(SPEAR_POOL);
            case MACE -> pool.addAll(HAMMER_POOL);
            case TOOL -> pool.addAll(TOOL_POOL);
            default -> {}
        }

        // Enchantment holders come from the level's registry, the same source the gear's stored
        // enchantments are compared against.
        Registry<Enchantment> enchReg = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        // Remove offers that are maxed out
        pool.removeIf(offer -> !isOfferUseful(gear, offer, enchReg));

        Collections.shuffle(pool);

        // If there are 3 or more available offers, take the first 3, otherwise take all
        currentOffers.addAll(pool.subList(0, Math.min(3, pool.size())));

        // All three display slots get a book even when fewer than three offers remain, since this
        // loop does not look at currentOffers.
        for (int i = 0; i < 3; i++) {
            container.setItem(3 + i, new ItemStack(Items.ENCHANTED_BOOK));
        }
    }

    /**
     * Keeps an offer only if it can still change the gear: names with no enchantment mapping, the
     * stat bonuses, always pass, while an enchantment passes only below the raised cap from
     * getCustomMaxEnchantLevel. Example: a single-level enchantment already at level 1 on the gear
     * is filtered out.
     */
    private boolean isOfferUseful(ItemStack gear, String offer, Registry<Enchantment> enchReg) {
        Holder<Enchantment> enchant = switch (offer) {
            case "+Sharpness" -> enchReg.getOrThrow(Enchantments.SHARPNESS);
            case "+Smite" -> enchReg.getOrThrow(Enchantments.SMITE);
            case "+Bane of Arthropods" -> enchReg.getOrThrow(Enchantments.BANE_OF_ARTHROPODS);
            case "+Power" -> enchReg.getOrThrow(Enchantments.POWER);
            case "+Punch" -> enchReg.getOrThrow(Enchantments.PUNCH);
            case "+Flame" -> enchReg.getOrThrow(Enchantments.FLAME);
            case "+Infinity" -> enchReg.getOrThrow(Enchantments.INFINITY);
            case "+Unbreaking" -> enchReg.getOrThrow(Enchantments.UNBREAKING);
            case "+Protection" -> enchReg.getOrThrow(Enchantments.PROTECTION);
            case "+Blast Protection" -> enchReg.getOrThrow(Enchantments.BLAST_PROTECTION);
            case "+Projectile Protection" -> enchReg.getOrThrow(Enchantments.PROJECTILE_PROTECTION);
            case "+Mending" -> enchReg.getOrThrow(Enchantments.MENDING);
            case "+Fire Aspect" -> enchReg.getOrThrow(Enchantments.FIRE_ASPECT);
            case "+Looting" -> enchReg.getOrThrow(Enchantments.LOOTING);
            case "+Thorns" -> enchReg.getOrThrow(Enchantments.THORNS);
            case "+Fire Protection" -> enchReg.getOrThrow(Enchantments.FIRE_PROTECTION);
            case "+Breach" -> enchReg.getOrThrow(Enchantments.BREACH);
            case "+Wind Burst" -> enchReg.getOrThrow(Enchantments.WIND_BURST);
            case "+Piercing" -> enchReg.getOrThrow(Enchantments.PIERCING);
            case "+Respiration" -> enchReg.getOrThrow(Enchantments.RESPIRATION);
            case "+Efficiency" -> enchReg.getOrThrow(Enchantments.EFFICIENCY);
            case "+Fortune" -> enchReg.getOrThrow(Enchantments.FORTUNE);
            case "+Knockback" -> enchReg.getOrThrow(Enchantments.KNOCKBACK);
            case "+Feather Falling" -> enchReg.getOrThrow(Enchantments.FEATHER_FALLING);
            default -> null;
        };

        if (enchant == null) return true; // custom bonus offer -> always allowed

        // Get current enchantment level on the item (if not present -> default)
        ItemEnchantments enchants = gear.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);

        int current = enchants.getLevel(enchant); // returns 0 if not present
        int max = getCustomMaxEnchantLevel(enchant);

        return current < max; // useful only if we can still upgrade
    }

    /**
     * Replaces the contents in place, keeping the same list object that getCurrentOffers hands
     * out.
     */
    public void updateClientOffers(List<String> offers) {
        currentOffers.clear();
        currentOffers.addAll(offers);
    }

    /**
     * Raises one enchantment by a single level, adding it at level 1 when absent; at or above the
     * cap it returns with the stack unchanged. The builder is seeded from the stack's current
     * enchantments, so the others survive when the component is replaced.
     */
    private void addOrUpgradeEnchant(ItemStack stack, Holder<Enchantment> enchant) {
        // Get current enchantments (returns immutable ItemEnchantments)
        ItemEnchantments.Mutable enchants = new ItemEnchantments.Mutable(stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));

        int current = enchants.getLevel(enchant); // 0 if not present
        int max = getCustomMaxEnchantLevel(enchant);

        // Only upgrade if below max
        if (current >= max) return;

        // Set new level (overrides existing)
        enchants.set(enchant, current + 1);

        // Apply back to the stack using the new immutable object
        stack.set(DataComponents.ENCHANTMENTS, enchants.toImmutable());
    }

    /**
     * Caps each enchantment at its registry maximum plus 5, except single-level ones, which stay
     * at 1. Example: a maximum of 5 gives 10 and a maximum of 3 gives 8, the levels the
     * advancement checks in chooseOffer test for.
     */
    private int getCustomMaxEnchantLevel(Holder<Enchantment> enchant) {
        int vanillaMax = enchant.value().getMaxLevel();

        if (vanillaMax <= 1) return 1; // Keep single-level enchants safe
        return vanillaMax + 5; // +5 for multi-level enchants
    }

    /**
     * Runs when the menu closes; on the server, gear and materials still in slots 0 to 2 go to the
     * inventory or are dropped, even in the middle of a session, and the offer books are
     * discarded.
     */
    @Override
    public void removed(Player player) {
        super.removed(player);

        // The client copy returns here so the items are handed back only once, by the server.
        if (player.level().isClientSide()) return;

        // Return all unclaimed items (slots 0-2)
        for (int i = 0; i <= 2; i++) {
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty()) {
                if (!player.getInventory().add(stack)) player.drop(stack, false);
                container.setItem(i, ItemStack.EMPTY);
            }
        }

        // Clear offer slots (3-5) — don't give items to players
        for (int i = 3; i <= 5; i++) {
            container.setItem(i, ItemStack.EMPTY);
        }
    }

    /**
     * Reads a level from the stack's enchantments; chooseOffer calls it after an upgrade, so the
     * advancement checks see the new level.
     */
    private int getEnchantLevel(ItemStack stack, Holder<Enchantment> ench) {
        return stack.getEnchantments().getLevel(ench); // returns 0 if the enchantment is not present
    }

    /**
     * Applies the picked offer to the gear in slot 0, then either rolls the next round or ends the
     * session. An index outside currentOffers or an empty gear slot returns with nothing applied
     * and no round spent, while a name matching no case below applies nothing but still counts as
     * a round.
     */
    public void chooseOffer(int index, Player player) {
        if (index < 0 || index >= currentOffers.size()) return;

        ItemStack gear = container.getItem(0);
        if (gear.isEmpty()) return;

        String choice = currentOffers.get(index);

        // Extract only the part before the bracket for the switch
        int parenIndex = choice.indexOf(" (");
        // Example: "+Sharpness (II)" becomes "+Sharpness", the form the switch cases use.
        if (parenIndex != -1) {
            choice = choice.substring(0, parenIndex);
        }

        // Display the actual applied offer
        player.sendOverlayMessage(Component.literal("Applied: " + choice));

        // --- Apply enchantment or stat ---
        Registry<Enchantment> enchReg = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        switch (choice) {
            case "+Sharpness" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.SHARPNESS));
            case "+Smite" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.SMITE));
            case "+Bane of Arthropods" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.BANE_OF_ARTHROPODS));
            case "+Power" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.POWER));
            case "+Punch" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.PUNCH));
            case "+Flame" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.FLAME));
            case "+Infinity" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.INFINITY));
            case "+Unbreaking" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.UNBREAKING));
            case "+Protection" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.PROTECTION));
            case "+Blast Protection" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.BLAST_PROTECTION));
            case "+Projectile Protection" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.PROJECTILE_PROTECTION));
            case "+Mending" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.MENDING));
            case "+Fire Aspect" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.FIRE_ASPECT));
            case "+Looting" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.LOOTING));
            case "+Thorns" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.THORNS));
            case "+Fire Protection" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.FIRE_PROTECTION));
            case "+Breach" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.BREACH));
            case "+Wind Burst" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.WIND_BURST));
            case "+Piercing" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.PIERCING));
            case "+Respiration" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.RESPIRATION));
            case "+Efficiency" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.EFFICIENCY));
            case "+Fortune" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.FORTUNE));
            case "+Knockback" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.KNOCKBACK));
            case "+Feather Falling" -> addOrUpgradeEnchant(gear, enchReg.getOrThrow(Enchantments.FEATHER_FALLING));

            // Each stat pick adds randomizeAround(base) to its bonus component, so repeated picks
            // of one stat stack up; "+Attack" and "+Attack Damage" share one component. Example:
            // base 0.75 adds between 0.1725 and just under 0.825.
            case "+Attack", "+Attack Damage" -> modifyStat(gear, "BonusAttack", randomizeAround(0.75));
            case "+Speed" -> modifyStat(gear, "BonusSpeed", randomizeAround(0.004));
            case "+Armor" -> modifyStat(gear, "BonusArmor", randomizeAround(2));
            case "+Luck" -> modifyStat(gear, "BonusLuck", randomizeAround(0.15));
            case "+Sprint" -> modifyStat(gear, "BonusSprint", randomizeAround(0.09));
            case "+Sneak" -> modifyStat(gear, "BonusSneak", randomizeAround(0.10));
            case "+Break Speed" -> modifyStat(gear, "BonusBlockSpeed", randomizeAround(0.07));
            case "+Fall Resist" -> modifyStat(gear, "BonusFallResist", randomizeAround(0.10));
            case "+Oxygen" -> modifyStat(gear, "BonusOxygen", randomizeAround(1));
            case "+Knockback Resistance" -> modifyStat(gear, "BonusKnockbackResist", randomizeAround(0.25));
            case "+Draw Speed" -> modifyStat(gear, "BonusDrawSpeed", randomizeAround(0.10));
            case "+Toughness" -> modifyStat(gear, "BonusToughness", randomizeAround(0.65));
            case "+Max Health" -> modifyStat(gear, "BonusMaxHealth", randomizeAround(1.5));
        }

        // --- Advancements ---
        if (player instanceof ServerPlayer sp) {
            // Levels are read after the upgrade above, so the pick that reaches a threshold grants
            // its advancement; awardAdvancement leaves one alone once done.
            enchReg = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);

            if (choice.equals("+Efficiency")) {
                int lvl = getEnchantLevel(gear, enchReg.getOrThrow(Enchantments.EFFICIENCY));
                if (lvl >= 10) {
                        awardAdvancement(sp, "chamber_efficiency_10");
                }
            }

            if (choice.equals("+Fortune")) {
                int lvl = getEnchantLevel(gear, enchReg.getOrThrow(Enchantments.FORTUNE));
                if (lvl >= 8) {
                        awardAdvancement(sp, "chamber_fortune_8");
                }
            }

            if (choice.equals("+Sharpness")) {
                int lvl = getEnchantLevel(gear, enchReg.getOrThrow(Enchantments.SHARPNESS));
                if (lvl >= 10) {
                        awardAdvancement(sp, "chamber_sharpness_10");
                }
            }
        }

        // --- Round progress ---
        currentRound++;

        // Example: with maxRounds 6 the sixth pick leaves currentRound at 6, which ends the
        // session instead of rolling more offers.
        if (currentRound < getMaxRounds()) {
            // Generate new offers
            generateOffers(getGearType(gear), gear, player);

            // Sync new offers to client
            if (player instanceof ServerPlayer sp) {
                sp.connection.send(new SyncOffersPacket(currentOffers));
            }
        } else {
            // Final round completed -> Clear items and unlock GUI automatically
            currentOffers.clear();

            // Clear enchant slots 3–5 on server
            for (int slotIdx = 3; slotIdx <= 5; slotIdx++) {
                if (!container.getItem(slotIdx).isEmpty()) {
                    container.setItem(slotIdx, ItemStack.EMPTY);
                }
            }

            // Mark container changed & sync
            container.setChanged();
            broadcastChanges();

            // Return enchanted item to player
            if (!gear.isEmpty()) {
                // A copy goes to the player and slot 0 is emptied, so the upgraded gear leaves the
                // chamber as it unlocks.
                if (!player.addItem(gear.copy())) {
                    player.drop(gear.copy(), false);
                }
                container.setItem(0, ItemStack.EMPTY);
            }

            // Unlock chamber
            locked = false;

            // Sync empty offers to client
            if (player instanceof ServerPlayer sp) {
                // The now empty list tells the client that no offers remain.
                sp.connection.send(new SyncOffersPacket(currentOffers));
            }

            player.getInventory().setChanged();
            // Optional aesthetic message
            player.sendOverlayMessage(Component.literal("§7The chamber dims... its magic is spent."));
        }
    }

    /* ================= HELPER FUNCTIONS ================= */

    private double randomizeAround(double base) {
        // Returns a uniform value from 23% of base up to just under 110%, since Math.random stays
        // below 1; for example base 2 gives 0.46 to under 2.2.
        double min = base * 0.23; // 23% of base
        double max = base * 1.1;  // 110% of base
        return min + Math.random() * (max - min);
    }

    /**
     * Maps a stat key to its bonus component and adds amount to the stored value, starting from 0
     * when absent, so picks accumulate. A key with no case prints a line and leaves the gear
     * unchanged.
     */
    @SuppressWarnings("unchecked")
    private void modifyStat(ItemStack gear, String key, double amount) {
        DataComponentType<Double> component = switch (key) {
            case "BonusAttack" -> ModDataComponentTypes.BONUS_ATTACK.get();
            case "BonusSpeed" -> ModDataComponentTypes.BONUS_MOVEMENT_SPEED.get();
            case "BonusArmor" -> ModDataComponentTypes.BONUS_ARMOR.get();
            case "BonusLuck" -> ModDataComponentTypes.BONUS_LUCK.get();
            case "BonusSprint" -> ModDataComponentTypes.BONUS_SPRINTING_SPEED.get();
            case "BonusSneak" -> ModDataComponentTypes.BONUS_SNEAKING_SPEED.get();
            case "BonusBlockSpeed" -> ModDataComponentTypes.BONUS_BLOCK_BREAK_SPEED.get();
            case "BonusFall" -> ModDataComponentTypes.BONUS_FALL_DAMAGE_MULTIPLIER.get();
            case "BonusOxygen" -> ModDataComponentTypes.BONUS_OXYGEN_BONUS.get();
            case "BonusToughness" -> ModDataComponentTypes.BONUS_TOUGHNESS.get();
            case "BonusMaxHealth" -> ModDataComponentTypes.BONUS_MAX_HEALTH.get();
            case "BonusKnockbackResist" -> ModDataComponentTypes.BONUS_KNOCKBACK_RESIST.get();
            default -> null;
        };

        if (component == null) {
            System.out.println("Unknown stat key: " + key);
            return;
        }

        Double current = gear.get(component);
        if (current == null) current = 0.0;

        // The component is set on the stack held in slot 0, so the gear changes in place and the
        // new total is what the hasAnyBonus check in onConfirm later sees.
        gear.set(component, current + amount);
    }
}
