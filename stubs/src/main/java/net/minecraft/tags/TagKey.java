// Plain stand-in of the game's TagKey for running the aspecti mod; not the real game code.
package net.minecraft.tags;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** A named tag of a registry; in the stand-in it keeps its own member ids, filled where the members are registered. */
public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final Identifier location;
    public final Set<Identifier> values = new LinkedHashSet<>();

    private TagKey(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    public Identifier location() {
        return location;
    }

    public boolean contains(Identifier id) {
        return values.contains(id);
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.identifier() + " / " + location + "]";
    }
}
