/*
 * A NeoForge global loot modifier that appends one extra stack to generated loot. CODEC reads the
 * shared conditions, an item id and a bonus count from the data file, and doApply runs only once
 * those conditions hold.
 */
package com.selriro.aspecti.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * Adds one stack of an item, 1 + bonus large, to the loot when all conditions pass.
 */
public class AddItemModifier extends LootModifier {
    /**
     * codecStart supplies the conditions array, which becomes the constructor's first argument;
     * "bonus" and "item" follow in the order the constructor takes them.
     */
    public static final MapCodec<AddItemModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> codecStart(inst)
            .and(Codec.INT.fieldOf("bonus").forGetter(m -> m.bonus))
            .and(BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(m -> m.item))
            .apply(inst, AddItemModifier::new));

    private final int bonus;
    private final Item item;

    public AddItemModifier(LootItemCondition[] conditions, int bonus, Item item) {
        super(conditions);
        this.bonus = bonus;
        this.item = item;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // A bonus of 2 yields a stack of 3; the list passed in is added to and returned, not
        // copied.
        generatedLoot.add(new ItemStack(item, 1 + bonus));
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
