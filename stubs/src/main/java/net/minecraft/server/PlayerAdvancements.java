// Plain stand-in of the game's PlayerAdvancements for running the aspecti mod; not the real game code.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/** One player's advancement progress; an advancement that becomes done prints "[advancement] <id>". */
public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Identifier, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement.id(), id -> new AdvancementProgress(advancement.value().criteria()));
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress advancementProgress = getOrStartProgress(advancement);
        boolean wasDone = advancementProgress.isDone();
        boolean granted = advancementProgress.grantProgress(criterion);
        if (granted && !wasDone && advancementProgress.isDone()) {
            System.out.println("[advancement] " + advancement.id());
        }
        return granted;
    }
}
