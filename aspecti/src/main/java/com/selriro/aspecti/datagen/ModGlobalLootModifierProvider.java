/*
 * Builds the data-generated loot modifiers that each add one extra item to one vanilla chest or
 * mob drop table. Every entry pairs a table-id check with a random chance, and some also need a
 * player kill. start() makes each entry with one add() call. Loops over arrays of table paths add
 * one entry per item per path. Entry names are built from those paths by string replacement, so
 * changing a path also changes the entry names built from it.
 */
package com.selriro.aspecti.datagen;

import com.selriro.aspecti.item.ModItem;
import com.selriro.aspecti.loot.AddItemModifier;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

/**
 * Data generator for global loot modifiers. Each add() call becomes one modifier file under the
 * aspecti namespace, named by its first argument, so every name in start() must be unique. All
 * conditions in one array must pass together. Each modifier rolls on its own, independent of the
 * other modifiers on the same table.
 */
public class ModGlobalLootModifierProvider extends GlobalLootModifierProvider {

    /**
     * The output and the registries future both go straight to the parent; nothing here waits on
     * the future or reads the lookups.
     */
    public ModGlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        // "aspecti" is the namespace the parent files entries under, so an entry named
        // "cloth_from_sheep" here is kept apart from an entry with the same short name in another
        // namespace.
        super(output, registries, "aspecti");
    }

    /**
     * The parent provider calls this when the data run executes, not during play, and it only
     * records entries. Each ModItem X.get() call is evaluated here, so those items must already be
     * resolvable when data generation reaches this method.
     */
    @Override
    protected void start() {
        // Identifier.withDefaultNamespace targets the vanilla minecraft tables, so these modifiers
        // fire only for those exact table ids. For chests, the chance is rolled when the chest's
        // loot is generated. The bastion treasure table carries four independent rolls (oblivium
        // 65%, dagger 13%, staff 8%, deck 32%). 0.35 × 0.87 × 0.92 × 0.68 ≈ 0.19, so about 81% of
        // such chests gain at least one extra item.
        add("oblivium_from_bastion_treasure",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(
                                        Identifier.withDefaultNamespace("chests/bastion_treasure")).build(),
                                LootItemRandomChanceCondition.randomChance(0.65f).build()
                        },
                        0,
                        ModItem.OBLIVIUM.get()
                ));

        // The name labels the file; the identifier alone picks the table. Armorer and weaponsmith
        // chests share the same 4% oblivium roll.
        add("oblivium_from_blacksmith",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(
                                        Identifier.withDefaultNamespace("chests/village/village_armorer")).build(),
                                LootItemRandomChanceCondition.randomChance(0.04f).build()
                        },
                        0,
                        ModItem.OBLIVIUM.get()
                ));

        // Weaponsmith chests roll three times: oblivium 4%, breaker staff 8% and active powder 8%.
        add("oblivium_from_weaponsmith",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(
                                        Identifier.withDefaultNamespace("chests/village/village_weaponsmith")).build(),
                                LootItemRandomChanceCondition.randomChance(0.04f).build()
                        },
                        0,
                        ModItem.OBLIVIUM.get()
                ));

        // As in every entry, the chance condition passes with the given probability on each roll.
        // 0.13f means about 13 dagger drops per 100 bastion treasure chests, counted apart from
        // the other three bastion rolls.
        add("reapers_dagger_from_bastion_treasure",
                new AddItemModifier(
                        new LootItemCondition[]{

                                new LootTableIdCondition.Builder(
                                        Identifier.withDefaultNamespace("chests/bastion_treasure")).build(),
                                LootItemRandomChanceCondition.randomChance(0.13f).build()
                        },
                        0,
                        ModItem.REAPERS_DAGGER.get()));

        // The breaker staff comes from three chest tables at 8% each: here, toolsmith and
        // weaponsmith. Each is a separate entry with its own name, because one entry matches only
        // one table id.
        add("breaker_staff_from_bastion_treasure",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(
                                        Identifier.withDefaultNamespace("chests/bastion_treasure")).build(),
                                LootItemRandomChanceCondition.randomChance(0.08f).build()
                        },
                        0,
                        ModItem.BREAKER_STAFF.get()));

        // Besides oblivium, this is the largest bastion roll. The same item also rolls at 26% in
        // nether fortress chests and at 9% on each illager death.
        add("stacked_deck_from_bastion_treasure",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(
                                        Identifier.withDefaultNamespace("chests/bastion_treasure")).build(),
                                LootItemRandomChanceCondition.randomChance(0.32f).build()
                        },
                        0,
                        ModItem.STACKED_DECK.get()));

        // This is the only modifier on the nether fortress chest table.
        add("stacked_deck_from_nether_bridge",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(
                                        Identifier.withDefaultNamespace("chests/nether_bridge")).build(),
                                LootItemRandomChanceCondition.randomChance(0.26f).build()
                        },
                        0,
                        ModItem.STACKED_DECK.get()));

        // Toolsmith chests roll breaker staff and active powder separately at 8% each. Both appear
        // together 0.08 × 0.08 = 0.64% of the time.
        add("breaker_staff_from_toolsmith",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(
                                        Identifier.withDefaultNamespace("chests/village/village_toolsmith")).build(),
                                LootItemRandomChanceCondition.randomChance(0.08f).build()
                        },
                        0,
                        ModItem.BREAKER_STAFF.get()));
        // This uses the same table id as the staff entry above, and only the name differs. The
        // distinct names keep both entries, so a toolsmith chest rolls twice.
        add("active_powder_from_toolsmith",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(
                                        Identifier.withDefaultNamespace("chests/village/village_toolsmith")).build(),
                                LootItemRandomChanceCondition.randomChance(0.08f).build()
                        },
                        0,
                        ModItem.ACTIVE_POWDER.get()));
        // With oblivium at 4% and powder at 8%, a weaponsmith chest gains at least one item 1 -
        // 0.96 × 0.92 × 0.92 ≈ 18.7% of the time.
        add("breaker_staff_from_weaponsmith",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(
                                        Identifier.withDefaultNamespace("chests/village/village_weaponsmith")).build(),
                                LootItemRandomChanceCondition.randomChance(0.08f).build()
                        },
                        0,
                        ModItem.BREAKER_STAFF.get()));
        // This is the third weaponsmith roll. Active powder also rolls at 8% in toolsmith chests
        // and at 7% on each creeper death, each as its own entry.
        add("active_powder_from_weaponsmith",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(
                                        Identifier.withDefaultNamespace("chests/village/village_weaponsmith")).build(),
                                LootItemRandomChanceCondition.randomChance(0.08f).build()
                        },
                        0,
                        ModItem.ACTIVE_POWDER.get()));

        // This is the only modifier on the cartographer table, so about 22 of every 100 such
        // chests get one emerald shard and the rest get nothing extra from here.
        add("emerald_shard_from_cartographer",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(
                                        Identifier.withDefaultNamespace("chests/village/village_cartographer")).build(),
                                LootItemRandomChanceCondition.randomChance(0.22f).build()
                        },
                        0,
                        ModItem.EMERALD_SHARD.get()));

        // The mason table has this single 22% roll, and it mirrors the cartographer entry above
        // with the diamond shard in place of the emerald shard.
        add("diamond_shard_from_mason",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(
                                        Identifier.withDefaultNamespace("chests/village/village_mason")).build(),
                                LootItemRandomChanceCondition.randomChance(0.22f).build()
                        },
                        0,
                        ModItem.DIAMOND_SHARD.get()));

        // Each house table gets three rolls: emerald shard 8%, cloth 8% and diamond shard 4%.
        final String[] HOUSES = {
                "chests/village/village_plains_house",
                "chests/village/village_savanna_house",
                "chests/village/village_desert_house",
                "chests/village/village_snowy_house"};
        // Four paths times three add() calls give twelve entries. For one house chest, the chance
        // of at least one extra item is 1 - 0.92 × 0.92 × 0.96 ≈ 18.7%, and the expected count is
        // 0.08 + 0.08 + 0.04 = 0.20 items.
        for (String house : HOUSES) {
            // Names drop the "chests/village/" prefix, so "chests/village/village_plains_house"
            // gives "emerald_shard_from_village_plains_house". A path without that prefix keeps
            // it, with slashes turned into underscores: "chests/foo/bar" gives
            // "emerald_shard_from_chests_foo_bar".
            add(
                    "emerald_shard_from_" + house.replace(
                            "chests/village/", "").replace("/", "_"),
                    new AddItemModifier(
                            new LootItemCondition[]{
                                    new LootTableIdCondition.Builder(
                                            Identifier.withDefaultNamespace(house)).build(),
                                    LootItemRandomChanceCondition.randomChance(0.08f).build()
                            },
                            0,
                            ModItem.EMERALD_SHARD.get()));
            // This builds the same suffix as the emerald shard entry, for example
            // "cloth_from_village_desert_house". Only the "cloth_from_" prefix keeps the two names
            // apart. Cloth also rolls at 3% on sheep deaths.
            add(
                    "cloth_from_" + house.replace(
                            "chests/village/", "").replace("/", "_"),
                    new AddItemModifier(
                            new LootItemCondition[]{
                                    new LootTableIdCondition.Builder(
                                            Identifier.withDefaultNamespace(house)).build(),
                                    LootItemRandomChanceCondition.randomChance(0.08f).build()
                            },
                            0,
                            ModItem.CLOTH.get()));
            // At 4%, this is half the emerald and cloth rate. The suffix is built the same way, so
            // all three names for one house end with the same text.
            add(
                    "diamond_shard_from_" + house.replace(
                            "chests/village/", "").replace("/", "_"),
                    new AddItemModifier(
                            new LootItemCondition[]{
                                    new LootTableIdCondition.Builder(
                                            Identifier.withDefaultNamespace(house)).build(),
                                    LootItemRandomChanceCondition.randomChance(0.04f).build()
                            },
                            0,
                            ModItem.DIAMOND_SHARD.get()));
        }
        // Entity tables roll when the mob dies, so these chances are per death, with no
        // player-kill condition. Names strip only "entities/": "entities/piglin_brute" gives
        // "diamond_shard_from_piglin_brute".
        final String[] mobs = {
                "entities/enderman",
                "entities/wither_skeleton",
                "entities/piglin_brute",
                "entities/witch",};

        // Four tables times two add() calls give eight entries. These names, such as
        // "emerald_shard_from_witch", do not overlap with the illager names built later with the
        // same prefix, so every "emerald_shard_from_" entry stays distinct.
        for (String mob : mobs) {
            // Emerald and diamond shards each roll at 3%, separately, so one death gives both
            // 0.09% of the time.
            add(
                    "emerald_shard_from_" + mob.replace("entities/", ""),
                    new AddItemModifier(
                            new LootItemCondition[]{
                                    new LootTableIdCondition.Builder(
                                            Identifier.withDefaultNamespace(mob)).build(),
                                    LootItemRandomChanceCondition.randomChance(0.03f).build()
                            },
                            0,
                            ModItem.EMERALD_SHARD.get()));

            // At 3%, about one death in 33 from each listed mob drops a diamond shard. The
            // enderman table also gets a 6% repellent roll later under a different name.
            add(
                    "diamond_shard_from_" + mob.replace("entities/", ""),
                    new AddItemModifier(
                            new LootItemCondition[]{
                                    new LootTableIdCondition.Builder(
                                            Identifier.withDefaultNamespace(mob)).build(),
                                    LootItemRandomChanceCondition.randomChance(0.03f).build()
                            },
                            0,
                            ModItem.DIAMOND_SHARD.get()));
        }

        // --- Zombie Blood & Repellents ---
        add("zombie_blood_from_zombie",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/zombie")).build(),
                                LootItemRandomChanceCondition.randomChance(0.07f).build()
                        },
                        0,
                        ModItem.ZOMBIE_BLOOD.get()));

        // This is rolled apart from the 7% zombie blood above, so a single zombie death yields
        // both 0.07 × 0.03 = 0.21% of the time.
        add("zombie_repellent_from_zombie",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/zombie")).build(),
                                LootItemRandomChanceCondition.randomChance(0.03f).build()
                        },
                        0,
                        ModItem.ZOMBIE_REPELLENT.get()));

        // The skeleton table matches only that exact id. Skeleton repellent is also one of the six
        // rolls in each bundle entry set below, each under its own name.
        add("skeleton_repellent_from_skeleton",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/skeleton")).build(),
                                LootItemRandomChanceCondition.randomChance(0.04f).build()
                        },
                        0,
                        ModItem.SKELETON_REPELLENT.get()));

        // At 9%, this is the second-highest single-mob repellent chance, after the creeper's 10%.
        add("phantom_repellent_from_phantom",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/phantom")).build(),
                                LootItemRandomChanceCondition.randomChance(0.09f).build()
                        },
                        0,
                        ModItem.PHANTOM_REPELLENT.get()));

        // Enderman deaths also get the 3% emerald and 3% diamond shard rolls from the mob loop, so
        // at least one of the three drops 1 - 0.94 × 0.97 × 0.97 ≈ 11.6% of the time.
        add("enderman_repellent_from_enderman",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/enderman")).build(),
                                LootItemRandomChanceCondition.randomChance(0.06f).build()
                        },
                        0,
                        ModItem.ENDERMAN_REPELLENT.get()));

        // LootTableIdCondition compares the whole id, so "entities/piglin" does not match the
        // "entities/piglin_brute" table used in the mob loop. Brute deaths never roll this
        // repellent.
        add("piglin_repellent_from_piglin",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/piglin")).build(),
                                LootItemRandomChanceCondition.randomChance(0.06f).build()
                        },
                        0,
                        ModItem.PIGLIN_REPELLENT.get()));

        // The name says "pigmen" while the table is zombified_piglin. Only the identifier decides
        // which deaths roll the 4% chance.
        add("pigmen_repellent_from_zombified_piglin",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/zombified_piglin")).build(),
                                LootItemRandomChanceCondition.randomChance(0.04f).build()
                        },
                        0,
                        ModItem.PIGMEN_REPELLENT.get()));

        // Creepers roll repellent at 10% and active powder at 7%. At least one of the two drops 1
        // - 0.90 × 0.93 ≈ 16.3% of the time.
        add("creeper_repellent_from_creeper",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/creeper")).build(),
                                LootItemRandomChanceCondition.randomChance(0.1f).build()
                        },
                        0,
                        ModItem.CREEPER_REPELLENT.get()));

        // This is the second creeper roll, and it uses the same table id as the repellent entry
        // above. The two chances are drawn separately on each death.
        add("active_powder_from_creeper",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/creeper")).build(),
                                LootItemRandomChanceCondition.randomChance(0.07f).build()
                        },
                        0,
                        ModItem.ACTIVE_POWDER.get()));

        // Only the exact "entities/spider" id is matched, so cave spiders, which have their own
        // table, roll neither this repellent nor the fang.
        add("spider_repellent_from_spider",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/spider")).build(),
                                LootItemRandomChanceCondition.randomChance(0.04f).build()
                        },
                        0,
                        ModItem.SPIDER_REPELLENT.get()));

        // Spider deaths roll the repellent at 4% and the fang at 8%, independently.
        add("spider_fang_from_spider",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/spider")).build(),
                                LootItemRandomChanceCondition.randomChance(0.08f).build()
                        },
                        0,
                        ModItem.SPIDER_FANG.get()));
        // Blaze deaths also roll the 9% pure rod below, so both drop together 0.03 × 0.09 = 0.27%
        // of the time.
        add("blaze_repellent_from_blaze",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/blaze")).build(),
                                LootItemRandomChanceCondition.randomChance(0.03f).build()
                        },
                        0,
                        ModItem.BLAZE_REPELLENT.get()));
        // This is the only entry that passes 1 instead of 0 as the second argument.
        add("pure_rod_from_blaze",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/blaze")).build(),
                                LootItemRandomChanceCondition.randomChance(0.09f).build()
                        },
                        1,
                        ModItem.PURE_ROD.get()));

        // Illagers
        final String[] illagers = {"entities/pillager", "entities/vindicator", "entities/evoker", "entities/illusioner"};
        // Each illager table gets a 9% stacked deck roll on any death, plus an emerald shard roll
        // that needs a player kill.
        for (String illager : illagers) {
            // Names come out as, for example, "stacked_deck_from_evoker". This roll has no
            // player-kill condition, so any death of a listed illager can yield the deck.
            add("stacked_deck_from_" + illager.replace("entities/", ""),
                    new AddItemModifier(
                            new LootItemCondition[]{
                                    new LootTableIdCondition.Builder(Identifier.withDefaultNamespace(illager)).build(),
                                    LootItemRandomChanceCondition.randomChance(0.09f).build()
                            },
                            0,
                            ModItem.STACKED_DECK.get()));
            // All three conditions must pass, so the 15% applies only to deaths credited to a
            // player. Deaths from other causes never drop this shard.
            add("emerald_shard_from_" + illager.replace("entities/", ""),
                    new AddItemModifier(
                            new LootItemCondition[]{
                                    new LootTableIdCondition.Builder(Identifier.withDefaultNamespace(illager)).build(),
                                    LootItemKilledByPlayerCondition.killedByPlayer().build(),
                                    LootItemRandomChanceCondition.randomChance(0.15f).build()
                            },
                            0,
                            ModItem.EMERALD_SHARD.get()));
        }

        // Villagers
        add("emerald_shards_from_villager",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/villager")).build(),
                                LootItemRandomChanceCondition.randomChance(0.06f).build()
                        },
                        0,
                        ModItem.EMERALD_SHARD.get()));

        // Ravager
        add("diamond_shards_from_ravager",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/ravager")).build(),
                                LootItemRandomChanceCondition.randomChance(0.20f).build()
                        },
                        0,
                        ModItem.DIAMOND_SHARD.get()));
        // Ravager deaths roll diamond and emerald shards at 20% each here. Because ravager is also
        // in the list below, it gets six more 3% repellent rolls.
        add("emerald_shards_from_ravager",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/ravager")).build(),
                                LootItemRandomChanceCondition.randomChance(0.20f).build()
                        },
                        0,
                        ModItem.EMERALD_SHARD.get()));

        // Sheep for cloth
        add("cloth_from_sheep",
                new AddItemModifier(
                        new LootItemCondition[]{
                                new LootTableIdCondition.Builder(Identifier.withDefaultNamespace("entities/sheep")).build(),
                                LootItemRandomChanceCondition.randomChance(0.03f).build()
                        },
                        0,
                        ModItem.CLOTH.get()));

        // Repellent bundles from bosses and boss-adjacent mobs
        final String[] bosses = {
                "entities/wither",
                "entities/ender_dragon",
                "entities/wandering_trader",
                "entities/ravager"
        };
        // Each listed table gets six independent 3% rolls. At least one drops 1 - 0.97^6 ≈ 16.7%
        // of the time.
        for (String boss : bosses) {
            // Names come from the table path, so "entities/wither" gives "wither_repellent_bundle"
            // here and "wither_blaze_repellent_bundle" below. They stay unique only while no other
            // entry builds the same string.
            add(boss.replace("entities/", "") + "_repellent_bundle",
                    new AddItemModifier(
                            new LootItemCondition[]{
                                    new LootTableIdCondition.Builder(Identifier.withDefaultNamespace(boss)).build(),
                                    LootItemRandomChanceCondition.randomChance(0.03f).build()
                            },
                            0,
                            ModItem.SPIDER_REPELLENT.get()));

            // The suffix differs from the entry above, so "wither_repellent_bundle" and
            // "wither_blaze_repellent_bundle" are separate entries on the same table, each drawn
            // on its own.
            add(boss.replace("entities/", "") + "_blaze_repellent_bundle",
                    new AddItemModifier(
                            new LootItemCondition[]{
                                    new LootTableIdCondition.Builder(Identifier.withDefaultNamespace(boss)).build(),
                                    LootItemRandomChanceCondition.randomChance(0.03f).build()
                            },
                            0,
                            ModItem.BLAZE_REPELLENT.get()));

            // The pigmen repellent rolls on each listed table under
            // "<mob>_pigmen_repellent_bundle". For ravager this sits beside the two 20% shard
            // rolls, making eight rolls per ravager death.
            add(boss.replace("entities/", "") + "_pigmen_repellent_bundle",
                    new AddItemModifier(
                            new LootItemCondition[]{
                                    new LootTableIdCondition.Builder(Identifier.withDefaultNamespace(boss)).build(),
                                    LootItemRandomChanceCondition.randomChance(0.03f).build()
                            },
                            0,
                            ModItem.PIGMEN_REPELLENT.get()));

            // The piglin repellent bundle roll uses the same 3% chance and table check as its five
            // siblings. Only the name suffix and the item change.
            add(boss.replace("entities/", "") + "_piglin_repellent_bundle",
                    new AddItemModifier(
                            new LootItemCondition[]{
                                    new LootTableIdCondition.Builder(Identifier.withDefaultNamespace(boss)).build(),
                                    LootItemRandomChanceCondition.randomChance(0.03f).build()
                            },
                            0,
                            ModItem.PIGLIN_REPELLENT.get()));

            // The phantom repellent is the fifth bundle roll. For the ender dragon table this is
            // one of only six modifiers here, since that id appears nowhere else in this method.
            add(boss.replace("entities/", "") + "_phantom_repellent_bundle",
                    new AddItemModifier(
                            new LootItemCondition[]{
                                    new LootTableIdCondition.Builder(Identifier.withDefaultNamespace(boss)).build(),
                                    LootItemRandomChanceCondition.randomChance(0.03f).build()
                            },
                            0,
                            ModItem.PHANTOM_REPELLENT.get()));

            // This is the last of the six bundle entries per table. Four tables times six gives
            // twenty-four entries from this loop, all with names ending "_bundle".
            add(boss.replace("entities/", "") + "_skeleton_repellent_bundle",
                    new AddItemModifier(
                            new LootItemCondition[]{
                                    new LootTableIdCondition.Builder(Identifier.withDefaultNamespace(boss)).build(),
                                    LootItemRandomChanceCondition.randomChance(0.03f).build()
                            },
                            0,
                            ModItem.SKELETON_REPELLENT.get()));
        }
    }

}
