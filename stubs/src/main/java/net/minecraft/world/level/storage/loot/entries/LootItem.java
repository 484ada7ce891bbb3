// Plain stand-in of the game's LootItem entry for running the aspecti mod; not the real game code.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import java.util.ArrayList;
import java.util.List;

/** A pool entry giving one of an item when all its conditions pass. */
public class LootItem {
    private final Item item;
    private final List<LootItemCondition> conditions;

    private LootItem(Item item, List<LootItemCondition> conditions) {
        this.item = item;
        this.conditions = conditions;
    }

    public static Builder lootTableItem(ItemLike item) {
        return new Builder(item.asItem());
    }

    public boolean canRun(LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always gives a stack of one, unlike the game's entry, which also runs the item functions
     * added through its builder's apply; this builder has no apply.
     */
    public ItemStack createItemStack() {
        return new ItemStack(item, 1);
    }

    public static class Builder {
        private final Item item;
        private final List<LootItemCondition> conditions = new ArrayList<>();

        private Builder(Item item) {
            this.item = item;
        }

        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public LootItem build() {
            return new LootItem(item, List.copyOf(conditions));
        }
    }
}
