/*
 * Declares the mod's items in the aspecti namespace, each as a static DeferredHolder backed by a
 * lambda. The lambda builds the item only when NeoForge fires the item registry event, so loading
 * this class creates no items. All entries queue on the single ITEMS register. register must hand
 * that register the mod event bus, or the lambdas never run and no holder is ever bound. Plain
 * Item entries have only the properties set here, while custom classes also take constructor
 * arguments such as a mob name string, a staff mode with two numbers and a flag, or a card number.
 */
package com.selriro.aspecti.item;

import com.selriro.aspecti.item.custom.ActivePowderItem;
import com.selriro.aspecti.item.custom.CardItem;
import com.selriro.aspecti.item.custom.DBladeItem;
import com.selriro.aspecti.item.custom.DemonKingItem;
import com.selriro.aspecti.item.custom.FirstAidItem;
import com.selriro.aspecti.item.custom.GemRingItem;
import com.selriro.aspecti.item.custom.GrowthHoeItem;
import com.selriro.aspecti.item.custom.ObliviumBucketItem;
import com.selriro.aspecti.item.custom.ObliviumsEdgeItem;
import com.selriro.aspecti.item.custom.ReaperDaggerItem;
import com.selriro.aspecti.item.custom.RepellentItem;
import com.selriro.aspecti.item.custom.SoulLinkDaggerItem;
import com.selriro.aspecti.item.custom.StaffItem;
import com.selriro.aspecti.item.custom.WandItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ToolMaterial;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state and is never instantiated; its field initialisers run on first class
 * load and queue every registration on ITEMS in declaration order.
 */
public class ModItem {
    /**
     * Every register call below goes through this register, so each item's registry name is
     * aspecti plus the string given to register; the same namespace is typed again by hand in
     * every setId key and has to stay equal to this one.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("aspecti");

    /**
     * The registration name and the path inside setId are written twice and must be the same
     * string, because the key given to Item.Properties names the very item being registered, and
     * constructing an Item requires that id to be set on its properties.
     */
    public static final DeferredHolder<Item, Item> DIAMOND_SHARD = ITEMS.register("diamond_shard",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "diamond_shard")))));
    /**
     * Same shape as DIAMOND_SHARD: default properties, so no durability, rarity or stack size is
     * set here.
     */
    public static final DeferredHolder<Item, Item> EMERALD_SHARD = ITEMS.register("emerald_shard",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "emerald_shard")))));

    /**
     * durability(125) gives each wand stack a damage budget of 125; what spends it is decided
     * inside WandItem.
     */
    public static final DeferredHolder<Item, WandItem> WAND = ITEMS.register("wand",
            () -> new WandItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "wand")))
                    .durability(125))
    );

    /**
     * The field is named OBLIVIUM_BUCKET but registers as liquid_magic_bucket, which is the id
     * that recipes, models, commands and saved item stacks use. Renaming the field only touches
     * Java code, while changing the string changes the id stored in worlds.
     */
    public static final DeferredHolder<Item, ObliviumBucketItem> OBLIVIUM_BUCKET = ITEMS.register("liquid_magic_bucket",
            () -> new ObliviumBucketItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "liquid_magic_bucket")))
                    .durability(50).rarity(Rarity.RARE).fireResistant())
    );
    /**
     * The hilt and the hook are plain items with no custom class; they are declared next to
     * DUAL_BLADE, but nothing in this file links them to it.
     */
    public static final DeferredHolder<Item, Item> DUAL_BLADE_HILT = ITEMS.register("dual_blade_hilt",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "dual_blade_hilt")))));
    public static final DeferredHolder<Item, Item> DUAL_BLADE_HOOK = ITEMS.register("dual_blade_hook",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "dual_blade_hook")))));
    /**
     * EPIC rarity plus fireResistant, which keeps the dropped item entity from being destroyed by
     * fire or lava.
     */
    public static final DeferredHolder<Item, DBladeItem> DUAL_BLADE = ITEMS.register("dual_blade",
            () -> new DBladeItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "dual_blade")))
                    .rarity(Rarity.EPIC).fireResistant())
    );

    /**
     * Only the id is set, so GemRingItem gets default properties with no durability, rarity or
     * stack size chosen here.
     */
    public static final DeferredHolder<Item, GemRingItem> GEM_RING = ITEMS.register("gem_ring",
            () -> new GemRingItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "gem_ring"))))
    );

    /**
     * Item.Properties setters return the same properties object, so calling fireResistant before
     * rarity here and after it in VOLTIC_COMPOUND gives the same result.
     */
    public static final DeferredHolder<Item, Item> ELECTRO_COPPER_PLATE = ITEMS.register("electro_copper_plate",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "electro_copper_plate")))
                    .fireResistant().rarity(Rarity.EPIC)));
    public static final DeferredHolder<Item, Item> VOLTIC_COMPOUND = ITEMS.register("voltic_compound",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "voltic_compound")))
                    .rarity(Rarity.RARE).fireResistant()));

    /**
     * Configured like DUAL_BLADE: EPIC rarity and fire resistance, with any combat behaviour left
     * to ReaperDaggerItem.
     */
    public static final DeferredHolder<Item, ReaperDaggerItem> REAPERS_DAGGER = ITEMS.register("reapers_dagger",
            () -> new ReaperDaggerItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "reapers_dagger")))
                    .rarity(Rarity.EPIC).fireResistant())
    );
    /**
     * CLOTH and ZOMBIE_BLOOD below are plain items with default properties.
     */
    public static final DeferredHolder<Item, Item> CLOTH = ITEMS.register("cloth",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "cloth")))));
    public static final DeferredHolder<Item, Item> ZOMBIE_BLOOD = ITEMS.register("zombie_blood",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "zombie_blood")))));
    /**
     * A custom class with nothing but the id set, so every property of ACTIVE_POWDER beyond the
     * defaults comes from ActivePowderItem itself.
     */
    public static final DeferredHolder<Item, ActivePowderItem> ACTIVE_POWDER = ITEMS.register("active_powder",
            () -> new ActivePowderItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "active_powder")))));
    /**
     * SPIDER_FANG and PURE_ROD are plain items with default properties.
     */
    public static final DeferredHolder<Item, Item> SPIDER_FANG = ITEMS.register("spider_fang",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "spider_fang")))));
    public static final DeferredHolder<Item, Item> PURE_ROD = ITEMS.register("pure_rod",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("aspecti", "pure_rod")))));
    /**
     * durability(10) gives the first aid item ten points of damage before it breaks; how much each
     * use costs is decided in FirstAidItem.
     */
    public static final DeferredHolder<Item, FirstAidItem> FIRST_AID = ITEMS.register("first_aid",
            () -> new FirstAidItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "first_aid")))
                    .durability(10)));

    /**
     * All nine repellents share RepellentItem and stack to 16; the trailing string is the only
     * constructor argument that tells them apart. Each call still builds a separate instance under
     * its own registry name, so adding a repellent needs a new register call with a new name and
     * string.
     */
    public static final DeferredHolder<Item, RepellentItem> ZOMBIE_REPELLENT = ITEMS.register("zombie_repellent",
            () -> new RepellentItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "zombie_repellent")))
                    .stacksTo(16), "zombie")
    );
    /**
     * Same pattern as ZOMBIE_REPELLENT, differing only in the registry name and the string
     * "phantom".
     */
    public static final DeferredHolder<Item, RepellentItem> PHANTOM_REPELLENT = ITEMS.register("phantom_repellent",
            () -> new RepellentItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "phantom_repellent")))
                    .stacksTo(16), "phantom")
    );
    public static final DeferredHolder<Item, RepellentItem> SKELETON_REPELLENT = ITEMS.register("skeleton_repellent",
            () -> new RepellentItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "skeleton_repellent")))
                    .stacksTo(16), "skeleton")
    );
    /**
     * The registry path and the string argument use the same word for every repellent; keeping
     * that pairing keeps the name and the behaviour argument easy to match.
     */
    public static final DeferredHolder<Item, RepellentItem> SPIDER_REPELLENT = ITEMS.register("spider_repellent",
            () -> new RepellentItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "spider_repellent")))
                    .stacksTo(16), "spider")
    );
    public static final DeferredHolder<Item, RepellentItem> ENDERMAN_REPELLENT = ITEMS.register("enderman_repellent",
            () -> new RepellentItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "enderman_repellent")))
                    .stacksTo(16), "enderman")
    );
    public static final DeferredHolder<Item, RepellentItem> BLAZE_REPELLENT = ITEMS.register("blaze_repellent",
            () -> new RepellentItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "blaze_repellent")))
                    .stacksTo(16), "blaze")
    );
    public static final DeferredHolder<Item, RepellentItem> CREEPER_REPELLENT = ITEMS.register("creeper_repellent",
            () -> new RepellentItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "creeper_repellent")))
                    .stacksTo(16), "creeper")
    );
    /**
     * "pigmen" and "piglin" are two different strings passed to two separate items, so they are
     * not aliases of one another here.
     */
    public static final DeferredHolder<Item, RepellentItem> PIGMEN_REPELLENT = ITEMS.register("pigmen_repellent",
            () -> new RepellentItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "pigmen_repellent")))
                    .stacksTo(16), "pigmen")
    );
    public static final DeferredHolder<Item, RepellentItem> PIGLIN_REPELLENT = ITEMS.register("piglin_repellent",
            () -> new RepellentItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "piglin_repellent")))
                    .stacksTo(16), "piglin")
    );
    /**
     * Every staff below is a StaffItem that takes a mode string, two ints and a boolean after its
     * properties. Basic and advanced versions share the mode string; the advanced one has larger
     * numbers, more durability and true for the flag.
     */
    public static final DeferredHolder<Item, StaffItem> REPULSOR_STAFF = ITEMS.register("repulsion_staff",
            () -> new StaffItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "repulsion_staff")))
                    .durability(30).stacksTo(1), "repulsor", 6, 4, false));
    /**
     * Compared with REPULSOR_STAFF the arguments go from 6 and 4 with false to 15 and 12 with
     * true, durability rises from 30 to 360, and EPIC rarity and fire resistance are added.
     */
    public static final DeferredHolder<Item, StaffItem> ADVANCED_REPULSOR_STAFF = ITEMS.register("advanced_repulsion_staff",
            () -> new StaffItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "advanced_repulsion_staff")))
                    .durability(360).stacksTo(1).rarity(Rarity.EPIC).fireResistant(), "repulsor", 15, 12, true));
    /**
     * The floral mode passes 0 as its second int in both versions, unlike repulsor and breaker,
     * where it is nonzero.
     */
    public static final DeferredHolder<Item, StaffItem> FLORAL_STAFF = ITEMS.register("floral_staff",
            () -> new StaffItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "floral_staff")))
                    .durability(30).stacksTo(1), "floral", 2, 0, false));
    /**
     * The advanced floral staff raises the first int from 2 to 7 and durability from 30 to 360,
     * while the second int stays 0.
     */
    public static final DeferredHolder<Item, StaffItem> ADVANCED_FLORAL_STAFF = ITEMS.register("advanced_floral_staff",
            () -> new StaffItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "advanced_floral_staff")))
                    .durability(360).stacksTo(1).rarity(Rarity.EPIC).fireResistant(), "floral", 7, 0, true));
    /**
     * Durability 146 for the basic breaker staff, against 30 for the basic repulsor and floral
     * staffs.
     */
    public static final DeferredHolder<Item, StaffItem> BREAKER_STAFF = ITEMS.register("breaker_staff",
            () -> new StaffItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "breaker_staff")))
                    .durability(146).stacksTo(1), "breaker", 3, 2, false));
    /**
     * Unlike the advanced repulsor and floral staffs, this one sets no rarity and no
     * fireResistant, even though its durability of 1595 is the highest in this file.
     */
    public static final DeferredHolder<Item, StaffItem> ADVANCED_BREAKER_STAFF = ITEMS.register("advanced_breaker_staff",
            () -> new StaffItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "advanced_breaker_staff")))
                    .durability(1595).stacksTo(1), "breaker", 9, 3, true));
    /**
     * The aura staff has no advanced counterpart and passes true for the flag, while every other
     * basic staff passes false; its durability of 25 is the second lowest of any staff here.
     */
    public static final DeferredHolder<Item, StaffItem> AURA_STAFF = ITEMS.register("aura_staff",
            () -> new StaffItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "aura_staff")))
                    .durability(25).stacksTo(1), "aura", 2, 3, true));

    /**
     * The cursed staffs use the mode string "beam" rather than their own name, and unlike the
     * other staffs they make no stacksTo(1) call.
     */
    public static final DeferredHolder<Item, StaffItem> CURSED_STAFF = ITEMS.register("cursed_staff",
            () -> new StaffItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "cursed_staff")))
                    .durability(140), "beam", 6, 4, false));

    /**
     * The advanced cursed staff passes 20 and 12 with true, the largest first int of any staff,
     * with durability 400 against 140 for the basic one.
     */
    public static final DeferredHolder<Item, StaffItem> ADVANCED_CURSED_STAFF = ITEMS.register("advanced_cursed_staff",
            () -> new StaffItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "advanced_cursed_staff")))
                    .durability(400), "beam", 20, 12, true));
    /**
     * EPIC rarity, but without the fire resistance given to OBLIVIUMS_EDGE.
     */
    public static final DeferredHolder<Item, Item> OBLIVIUM = ITEMS.register("oblivium",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "oblivium")))
                    .rarity(Rarity.EPIC)));

    /**
     * EPIC and fire resistant, matching the other top-tier weapons DUAL_BLADE and REAPERS_DAGGER.
     */
    public static final DeferredHolder<Item, ObliviumsEdgeItem> OBLIVIUMS_EDGE = ITEMS.register("obliviums_edge",
            () -> new ObliviumsEdgeItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "obliviums_edge")))
                    .rarity(Rarity.EPIC).fireResistant()));

    /**
     * Every card is a CardItem that differs only by the trailing int, stacks to 1 and is RARE. The
     * values in use run from 1 to 9 with no repeats, but not in declaration order, so a new card
     * must pick a number not already taken here.
     */
    public static final DeferredHolder<Item, CardItem> DETAIN_CARD = ITEMS.register("detain_card",
            () -> new CardItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "detain_card")))
                    .rarity(Rarity.RARE).stacksTo(1), 1)
    );
    public static final DeferredHolder<Item, CardItem> POWER_CARD = ITEMS.register("power_card",
            () -> new CardItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "power_card")))
                    .rarity(Rarity.RARE).stacksTo(1), 2)
    );
    public static final DeferredHolder<Item, CardItem> REFLECT_CARD = ITEMS.register("reflect_card",
            () -> new CardItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "reflect_card")))
                    .rarity(Rarity.RARE).stacksTo(1), 3)
    );
    public static final DeferredHolder<Item, CardItem> SWAP_CARD = ITEMS.register("swap_card",
            () -> new CardItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "swap_card")))
                    .rarity(Rarity.RARE).stacksTo(1), 4)
    );
    public static final DeferredHolder<Item, CardItem> BURN_CARD = ITEMS.register("burn_card",
            () -> new CardItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "burn_card")))
                    .rarity(Rarity.RARE).stacksTo(1), 5)
    );
    /**
     * STORM_CARD takes 7 and FROST_CARD takes 8, even though STONE_CARD, declared after both,
     * takes 6; the numbers follow no declaration order.
     */
    public static final DeferredHolder<Item, CardItem> STORM_CARD = ITEMS.register("storm_card",
            () -> new CardItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "storm_card")))
                    .rarity(Rarity.RARE).stacksTo(1), 7)
    );
    public static final DeferredHolder<Item, CardItem> FROST_CARD = ITEMS.register("frost_card",
            () -> new CardItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "frost_card")))
                    .rarity(Rarity.RARE).stacksTo(1), 8)
    );
    public static final DeferredHolder<Item, CardItem> STONE_CARD = ITEMS.register("stone_card",
            () -> new CardItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "stone_card")))
                    .rarity(Rarity.RARE).stacksTo(1), 6)
    );

    /**
     * The stacked deck is a CardItem too, holding number 9, so CardItem handles it through the
     * same constructor as the single cards.
     */
    public static final DeferredHolder<Item, CardItem> STACKED_DECK = ITEMS.register("stacked_deck",
            () -> new CardItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "stacked_deck")))
                    .rarity(Rarity.RARE).stacksTo(1), 9)
    );
    /**
     * DEMON_KINGS_BLADE and SOUL_LINK_DAGGER are EPIC but not fire resistant, unlike DUAL_BLADE
     * and REAPERS_DAGGER.
     */
    public static final DeferredHolder<Item, DemonKingItem> DEMON_KINGS_BLADE = ITEMS.register("demon_kings_blade",
            () -> new DemonKingItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "demon_kings_blade")))
                    .rarity(Rarity.EPIC))
    );
    public static final DeferredHolder<Item, SoulLinkDaggerItem> SOUL_LINK_DAGGER = ITEMS.register("soul_link_dagger",
            () -> new SoulLinkDaggerItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "soul_link_dagger")))
                    .rarity(Rarity.EPIC))
    );
    /**
     * PERFECT_EMERALD and PERFECT_DIAMOND are plain items whose only change from the defaults is
     * RARE rarity.
     */
    public static final DeferredHolder<Item, Item> PERFECT_EMERALD = ITEMS.register("perfect_emerald",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "perfect_emerald")))
                    .rarity(Rarity.RARE)));

    /**
     * The tamer mode passes 0 as its second int, as the floral staffs do; the basic staff has
     * durability 12, the lowest of any item here.
     */
    public static final DeferredHolder<Item, StaffItem> TAMING_STAFF = ITEMS.register("taming_staff",
            () -> new StaffItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "taming_staff")))
                    .durability(12).stacksTo(1), "tamer", 2, 0, false));
    /**
     * The advanced taming staff raises the first int from 2 to 15 and durability from 12 to 1000,
     * and adds EPIC rarity and fire resistance.
     */
    public static final DeferredHolder<Item, StaffItem> ADVANCED_TAMING_STAFF = ITEMS.register("advanced_taming_staff",
            () -> new StaffItem(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "advanced_taming_staff")))
                    .durability(1000).stacksTo(1).rarity(Rarity.EPIC).fireResistant(), "tamer", 15, 0, true));

    public static final DeferredHolder<Item, Item> PERFECT_DIAMOND = ITEMS.register("perfect_diamond",
            () -> new Item(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "perfect_diamond")))
                    .rarity(Rarity.RARE)));
    /**
     * The only item here built with a ToolMaterial, passed before the properties; the properties
     * also set durability 1048 directly, so GrowthHoeItem receives both values.
     */
    public static final DeferredHolder<Item, GrowthHoeItem> GROWTH_HOE = ITEMS.register("growth_hoe",
            () -> new GrowthHoeItem(ToolMaterial.DIAMOND, new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("aspecti",
                            "growth_hoe")))
                    .rarity(Rarity.RARE).durability(1048).fireResistant()));
    /**
     * Needs the mod event bus and should be called once while the mod is being constructed, before
     * the registry events fire. If it is skipped, no item lambda runs and every holder above stays
     * unbound, so any get() on them fails.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
