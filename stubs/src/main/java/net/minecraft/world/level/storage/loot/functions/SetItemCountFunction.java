// Plain stand-in of the game's SetItemCountFunction for running the aspecti mod; not the real game code.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** Sets the stack's count to a number rolled from the provider. */
public class SetItemCountFunction implements LootItemFunction {
    private final NumberProvider value;

    private SetItemCountFunction(NumberProvider value) {
        this.value = value;
    }

    public static LootItemFunction.Builder setCount(NumberProvider value) {
        return () -> new SetItemCountFunction(value);
    }

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        stack.setCount(value.getInt(context));
        return stack;
    }
}
