// Plain stand-in of the game's LootPool for running the aspecti mod; not the real game code.
package net.minecraft.world.level.storage.loot;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

import java.util.ArrayList;
import java.util.List;

/** Each roll picks one entry (weight 1 each) among those whose conditions pass, then runs the pool's functions on it. */
public class LootPool {
    private final NumberProvider rolls;
    private final List<LootItemFunction> functions;
    private final List<LootItem> entries;

    private LootPool(NumberProvider rolls, List<LootItemFunction> functions, List<LootItem> entries) {
        this.rolls = rolls;
        this.functions = functions;
        this.entries = entries;
    }

    public static Builder lootPool() {
        return new Builder();
    }

    public void addRandomItems(List<ItemStack> output, LootContext context) {
        // Uses the rolls alone; the game first checks the pool's conditions and adds bonus rolls
        // scaled by luck.
        int count = rolls.getInt(context);
        for (int i = 0; i < count; i++) {
            List<LootItem> passed = new ArrayList<>();
            for (LootItem entry : entries) {
                if (entry.canRun(context)) {
                    passed.add(entry);
                }
            }
            if (passed.isEmpty()) {
                continue;
            }
            LootItem picked = passed.get(context.getRandom().nextInt(passed.size()));
            ItemStack stack = picked.createItemStack();
            for (LootItemFunction function : functions) {
                stack = function.apply(stack, context);
            }
            if (!stack.isEmpty()) {
                output.add(stack);
            }
        }
    }

    public static class Builder {
        private NumberProvider rolls = ConstantValue.exactly(1);
        private final List<LootItemFunction> functions = new ArrayList<>();
        private final List<LootItem> entries = new ArrayList<>();

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        public Builder add(LootItem.Builder entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(rolls, List.copyOf(functions), List.copyOf(entries));
        }
    }
}
