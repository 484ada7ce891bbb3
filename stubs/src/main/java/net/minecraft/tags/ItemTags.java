// Plain stand-in of the game's ItemTags for running the aspecti mod; not the real game code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    /** Filled by Items with the ids of the flower items it registers. */
    public static final TagKey<Item> FLOWERS = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("flowers"));

    private ItemTags() {
    }
}
