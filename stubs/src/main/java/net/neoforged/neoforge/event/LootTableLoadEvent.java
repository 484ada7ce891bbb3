// Plain stand-in of NeoForge's LootTableLoadEvent for running the aspecti mod; not the real loader code.
package net.neoforged.neoforge.event;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.Event;

/** Posted once for each loot table when it is first used, so handlers can add pools to it. */
public class LootTableLoadEvent extends Event {
    private final Identifier name;
    private final LootTable table;

    public LootTableLoadEvent(Identifier name, LootTable table) {
        this.name = name;
        this.table = table;
    }

    public Identifier getName() {
        return name;
    }

    public LootTable getTable() {
        return table;
    }
}
