// Plain stand-in of the game's ItemLike for running the aspecti mod; not the real game code.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
