package com.selriro.aspecti.events;

import com.selriro.aspecti.item.ModItem;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public class ModLootModifiers extends LootModifier {
    public static final MapCodec<ModLootModifiers> CODEC = RecordCodecBuilder.mapCodec(inst ->
            codecStart(inst).apply(inst, ModLootModifiers::new));

    protected ModLootModifiers(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Only the path is compared, so a table with the same path under any namespace also
        // matches.
        ResourceLocation lootTableId = context.getQueriedLootTableId();
        // With no queried table id there is nothing to match, so the loot passes through
        // unchanged.
        if (lootTableId == null) return generatedLoot;
        String path = lootTableId.getPath();
        // One roll is shared by every check below, so drops are nested rather than independent: a
        // roll under 0.06 also passes 0.27 and 0.56.
        float rand = context.getRandom().nextFloat();
        /*
            Bastion Loot
         */
        if (path.equals("chests/bastion_treasure")){
            // This roll decides the whole bastion treasure set. Below 0.06 all four items drop;
            // 0.06 to 0.27 gives oblivium and the deck; 0.27 to 0.56 gives only oblivium.
            if (rand < 0.56f) {
                // nextInt(2) gives 0 or 1, so the stack holds 1 or 2.
                generatedLoot.add(new ItemStack((ItemLike) ModItem.OBLIVIUM.get(), context.getRandom().nextInt(2) + 1));
            }
            // The dagger and the staff share a threshold, so they always drop together.
            if (rand < 0.06f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.REAPERS_DAGGER.get()));
            }
            if (rand < 0.06f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.BREAKER_STAFF.get()));
            }
            if (rand < 0.27f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.STACKED_DECK.get()));
            }
        }
        if (path.equals("chests/nether_bridge")){
            if (rand < 0.18f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.STACKED_DECK.get()));
            }
        }
            /*
            Mob Loot Tables
           */
        if (path.equals("entities/zombie")) {
            // With a roll under 0.01 the zombie drops both the repellent and the blood.
            if (rand < 0.05f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.ZOMBIE_BLOOD.get()));
            }
            if (rand < 0.01f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.ZOMBIE_REPELLENT.get()));
            }
        }
        if (path.equals("entities/skeleton")) {
            if (rand < 0.02f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.SKELETON_REPELLENT.get()));
            }
        }
        if (path.equals("entities/phantom")) {
            if (rand < 0.01f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.PHANTOM_REPELLENT.get()));
            }
        }
        if (path.equals("entities/enderman")) {
            if (rand < 0.01f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.ENDERMAN_REPELLENT.get()));
            }
        }
        if (path.equals("entities/piglin")) {
            if (rand < 0.01f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.PIGLIN_REPELLENT.get()));
            }
        }
        if (path.equals("entities/pigmen")) {
            if (rand < 0.01f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.PIGMEN_REPELLENT.get()));
            }
        }
        if (path.equals("entities/creeper")) {
            if (rand < 0.01f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.CREEPER_REPELLENT.get()));
            }
            if (rand < 0.06f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.ACTIVE_POWDER.get()));
            }
        }
        if (path.equals("entities/spider")) {
            if (rand < 0.01f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.SPIDER_REPELLENT.get()));
            }
            if (rand < 0.08f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.SPIDER_FANG.get()));
            }
        }
        if (path.equals("entities/blaze")) {
            if (rand < 0.01f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.BLAZE_REPELLENT.get()));
            }
            if (rand < 0.06f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.PURE_ROD.get()));
            }
        }
        // All six checks use 0.02 on the same roll, so these entities drop either all six
        // repellents or none.
        if (path.equals("entities/wither") || path.equals("entities/ender_dragon") || path.equals("entities/wandering_trader") || path.equals("entities/ravager")) {
            if (rand < 0.02f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.SPIDER_REPELLENT.get()));
            }
            if (rand < 0.02f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.BLAZE_REPELLENT.get()));
            }
            if (rand < 0.02f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.PIGMEN_REPELLENT.get()));
            }
            if (rand < 0.02f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.PIGLIN_REPELLENT.get()));
            }
            if (rand < 0.02f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.PHANTOM_REPELLENT.get()));
            }
            if (rand < 0.02f) {
                generatedLoot.add(new ItemStack((ItemLike) ModItem.SKELETON_REPELLENT.get()));
            }
        }
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends LootModifier> codec() {
        return CODEC;
    }
}
