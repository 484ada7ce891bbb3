// Plain stand-in of the game's AdvancementProgress for running the aspecti mod; not the real game code.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Which criteria of one advancement a player has done. */
public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> completed = new LinkedHashSet<>();

    public AdvancementProgress(Set<String> criteria) {
        this.criteria = criteria;
    }

    public boolean isDone() {
        return !criteria.isEmpty() && completed.containsAll(criteria);
    }

    /** Marks the criterion done; false when it is unknown or was done already. */
    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && completed.add(criterion);
    }

    /** A copy, so criteria may be granted while iterating it. */
    public Iterable<String> getRemainingCriteria() {
        List<String> remaining = new ArrayList<>();
        for (String criterion : criteria) {
            if (!completed.contains(criterion)) remaining.add(criterion);
        }
        return remaining;
    }
}
