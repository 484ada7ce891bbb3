// Plain stand-in of the game's LootItemFunction for running the aspecti mod; not the real game code.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

import java.util.function.BiFunction;

/** Changes a generated stack. */
public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
    interface Builder {
        LootItemFunction build();
    }
}
