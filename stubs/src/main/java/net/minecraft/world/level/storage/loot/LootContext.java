// Plain stand-in of the game's LootContext for running the aspecti mod; not the real game code.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import javax.annotation.Nullable;

/** What one roll of a loot table knows: the table id, the level, its random, the entity and the killing player. */
public class LootContext {
    private final Identifier queriedLootTableId;
    private final ServerLevel level;
    private final RandomSource random;
    @Nullable
    private final Player killerPlayer;

    public LootContext(Identifier queriedLootTableId, ServerLevel level, RandomSource random,
                       @Nullable Entity thisEntity, @Nullable Player killerPlayer) {
        this.queriedLootTableId = queriedLootTableId;
        this.level = level;
        this.random = random;
        this.killerPlayer = killerPlayer;
    }

    public Identifier getQueriedLootTableId() {
        return queriedLootTableId;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    @Nullable
    public Player getKillerPlayer() {
        return killerPlayer;
    }
}
