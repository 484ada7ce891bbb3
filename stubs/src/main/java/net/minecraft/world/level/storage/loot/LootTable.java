// Plain stand-in of the game's LootTable for running the aspecti mod; not the real game code.
package net.minecraft.world.level.storage.loot;

import net.minecraft.world.item.ItemStack;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

/** A table is its pools, rolled in the order they were added. */
public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    public void addPool(LootPool pool) {
        pools.add(pool);
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        for (LootPool pool : pools) {
            pool.addRandomItems(items, context);
        }
        return items;
    }
}
