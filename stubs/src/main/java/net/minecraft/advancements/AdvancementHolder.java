// Plain stand-in of the game's AdvancementHolder for running the aspecti mod; not the real game code.
package net.minecraft.advancements;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Advancement value) {
    @Override
    public String toString() {
        return id.toString();
    }
}
