package com.selriro.aspecti.events;

import com.selriro.aspecti.item.ModItem;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

/**
 * Registered on the NeoForge event bus for mod id "aspecti", so the static handler below runs for
 * every loot table as it loads.
 */
@EventBusSubscriber(modid = "aspecti")
public class ModLootModifiers {
    /**
     * Each table name matches at most one branch, because the paths all differ. Pools are appended
     * after the table's existing pools and roll independently of them. None of the added pools has
     * a killer or looting condition, so the chances below are flat.
     */
    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        // Check if the loaded table is the correct one to modify
        Identifier name = event.getName();

        if ("minecraft".equals(name.getNamespace()) && "chests/bastion_treasure".equals(name.getPath())) {
            // Use a LootPool builder to create a new loot pool

            {
                // Modify the loot table
                LootTable table = event.getTable();

                // Create and add custom loot pools with chance-based drops
                LootPool customPool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(2))
                        .apply(SetItemCountFunction.setCount(UniformGenerator.between(1, 2)))
                        .add(LootItem.lootTableItem(ModItem.OBLIVIUM.get()).when(LootItemRandomChanceCondition.randomChance(0.56f)))
                        .build();

                // Reaper's dagger and breaker staff each get their own single 6% roll, independent
                // of each other.
                LootPool customPool2 = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItem.REAPERS_DAGGER.get()).when(LootItemRandomChanceCondition.randomChance(0.06f)))
                        .build();

                LootPool customPool3 = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItem.BREAKER_STAFF.get()).when(LootItemRandomChanceCondition.randomChance(0.06f)))
                        .build();

                // One roll at 46%, with no count function, so this pool gives at most one stacked
                // deck.
                LootPool customPool4 = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItem.STACKED_DECK.get()).when(LootItemRandomChanceCondition.randomChance(0.46f)))
                        .build();

                // Four separate pools, so any combination can appear in one chest. Oblivium gets 2
                // rolls at 56%, 1 or 2 each: 0.56 × 2 × 1.5 ≈ 1.7 expected per chest.
                table.addPool(customPool);
                table.addPool(customPool2);
                table.addPool(customPool3);
                table.addPool(customPool4);
            }
        }

        if ("minecraft".equals(name.getNamespace()) && "chests/nether_bridge".equals(name.getPath())) {
            // Use a LootPool builder to create a new loot pool

            {
                // Modify the loot table
                LootTable table = event.getTable();

                // Create and add custom loot pools with chance-based drops
                LootPool customPool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(2))
                        .add(LootItem.lootTableItem(ModItem.STACKED_DECK.get()).when(LootItemRandomChanceCondition.randomChance(0.19f)))
                        .build();


                // The pool-level count function covers every entry in this pool. Two 16% rolls
                // give at least one stack in 1 − 0.84² ≈ 29% of chests.
                LootPool customPool2 = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(2))
                        .apply(SetItemCountFunction.setCount(UniformGenerator.between(1,2)))
                        .add(LootItem.lootTableItem(ModItem.OBLIVIUM.get()).when(LootItemRandomChanceCondition.randomChance(0.16f)))
                        .build();

                // Stacked deck gets two 19% rolls, so at least one appears in 1 − 0.81² ≈ 34% of
                // chests, and two appear in about 3.6%.
                table.addPool(customPool);
                table.addPool(customPool2);
            }
        }

        // Both entries share one roll, so at most one item drops. When both chances pass, one is
        // picked by equal default weight. Zombie blood therefore lands near 0.05 × 0.995 ≈ 4.98%,
        // not a flat 5%.
        if ("minecraft".equals(name.getNamespace()) && "entities/zombie".equals(name.getPath())) {
            // Use a LootPool builder to create a new loot pool

            {
                // Modify the loot table
                LootTable table = event.getTable();

                // Create and add a custom loot pool with chance-based drops
                LootPool customPool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItem.ZOMBIE_BLOOD.get()).when(LootItemRandomChanceCondition.randomChance(0.05f)))
                        .add(LootItem.lootTableItem(ModItem.ZOMBIE_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.01f)))
                        .build();

                table.addPool(customPool);
            }
        }

        if ("minecraft".equals(name.getNamespace()) && "entities/skeleton".equals(name.getPath())) {
            // Use a LootPool builder to create a new loot pool

            {
                // Modify the loot table
                LootTable table = event.getTable();

                // Create and add a custom loot pool with a chance-based drop
                LootPool customPool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItem.SKELETON_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.02f)))
                        .build();

                table.addPool(customPool);
            }
        }

        if ("minecraft".equals(name.getNamespace()) && "entities/phantom".equals(name.getPath())) {
            // Use a LootPool builder to create a new loot pool

            {
                // Modify the loot table
                LootTable table = event.getTable();

                // Create and add a custom loot pool with a chance-based drop
                LootPool customPool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))

                        .add(LootItem.lootTableItem(ModItem.PHANTOM_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.01f)))
                        .build();

                table.addPool(customPool);
            }
        }

        if ("minecraft".equals(name.getNamespace()) && "entities/enderman".equals(name.getPath())) {
            // Use a LootPool builder to create a new loot pool

            {
                // Modify the loot table
                LootTable table = event.getTable();

                // Create and add a custom loot pool with a chance-based drop
                LootPool customPool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItem.ENDERMAN_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.01f)))
                        .build();

                table.addPool(customPool);
            }
        }

        if ("minecraft".equals(name.getNamespace()) && "entities/piglin".equals(name.getPath())) {
            // Use a LootPool builder to create a new loot pool

            {
                // Modify the loot table
                LootTable table = event.getTable();

                // Create and add a custom loot pool with a chance-based drop
                LootPool customPool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItem.PIGLIN_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.01f)))
                        .build();

                table.addPool(customPool);
            }
        }

        if ("minecraft".equals(name.getNamespace()) && "entities/zombified_piglin".equals(name.getPath())) {
            // Use a LootPool builder to create a new loot pool

            {
                // Modify the loot table
                LootTable table = event.getTable();

                // Create and add a custom loot pool with a chance-based drop
                LootPool customPool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItem.PIGMEN_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.01f)))
                        .build();

                table.addPool(customPool);
            }
        }

        // The repellent and the powder share one roll, so a creeper never drops both. The powder
        // chance is about 0.06 × 0.995 ≈ 5.97%.
        if ("minecraft".equals(name.getNamespace()) && "entities/creeper".equals(name.getPath())) {
            // Use a LootPool builder to create a new loot pool

            {
                // Modify the loot table
                LootTable table = event.getTable();

                // Create and add a custom loot pool with chance-based drops
                LootPool customPool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItem.CREEPER_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.01f)))
                        .add(LootItem.lootTableItem(ModItem.ACTIVE_POWDER.get()).when(LootItemRandomChanceCondition.randomChance(0.06f)))
                        .build();


                table.addPool(customPool);
            }
        }

        // The repellent and the fang share one roll, so a spider never drops both. The fang chance
        // is about 0.08 × 0.995 ≈ 7.96%.
        if ("minecraft".equals(name.getNamespace()) && "entities/spider".equals(name.getPath())) {
            // Use a LootPool builder to create a new loot pool

            {
                // Modify the loot table
                LootTable table = event.getTable();

                // Create and add a custom loot pool with chance-based drops
                LootPool customPool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItem.SPIDER_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.01f)))
                        .add(LootItem.lootTableItem(ModItem.SPIDER_FANG.get()).when(LootItemRandomChanceCondition.randomChance(0.08f)))
                        .build();

                table.addPool(customPool);
            }
        }

        if ("minecraft".equals(name.getNamespace()) && "entities/blaze".equals(name.getPath())) {
            // Use a LootPool builder to create a new loot pool

            {
                // Modify the loot table
                LootTable table = event.getTable();

                // Create and add custom loot pools with chance-based drops
                LootPool customPool = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItem.BLAZE_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.01f)))
                        .build();

                // The rod and the repellent are in separate pools so both can drop from one blaze.
                // Pools roll in the order they are added, so pure rod rolls first.
                LootPool customPool2 = LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(ModItem.PURE_ROD.get()).when(LootItemRandomChanceCondition.randomChance(0.06f)))
                        .build();

                table.addPool(customPool2);
                table.addPool(customPool);


            }
        }

        // These four tables get an identical pool; each call builds a fresh pool instance for its
        // own table.
        if ("minecraft".equals(name.getNamespace()) && "entities/wither".equals(name.getPath())) {
            addBossLoot(event);
        }

        if ("minecraft".equals(name.getNamespace()) && "entities/ender_dragon".equals(name.getPath())) {
            addBossLoot(event);
        }

        if ("minecraft".equals(name.getNamespace()) && "entities/wandering_trader".equals(name.getPath())) {
            addBossLoot(event);
        }

        if ("minecraft".equals(name.getNamespace()) && "entities/ravager".equals(name.getPath())) {
            addBossLoot(event);
        }
    }

    /**
     * Six entries at 2% share a single roll, so at most one repellent drops. Some item drops with
     * chance 1 − 0.98⁶ ≈ 11.4%. A single item is a little under 2%, since ties are split by equal
     * weight.
     */
    private static void addBossLoot(LootTableLoadEvent event){
        LootTable table = event.getTable();

        // Create and add a custom loot pool with chance-based repellent drops
        LootPool customPool = LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1))
                .add(LootItem.lootTableItem(ModItem.SPIDER_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.02f)))
                .add(LootItem.lootTableItem(ModItem.BLAZE_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.02f)))
                .add(LootItem.lootTableItem(ModItem.PIGMEN_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.02f)))
                .add(LootItem.lootTableItem(ModItem.PIGLIN_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.02f)))
                .add(LootItem.lootTableItem(ModItem.PHANTOM_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.02f)))
                .add(LootItem.lootTableItem(ModItem.SKELETON_REPELLENT.get()).when(LootItemRandomChanceCondition.randomChance(0.02f)))
                .build();

        table.addPool(customPool);
    }
}
