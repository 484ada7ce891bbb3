// Plain stand-in of the game's Advancement for running the aspecti mod; not the real game code.
package net.minecraft.advancements;

import java.util.Set;

/** An advancement is done when every one of its named criteria is done. */
public record Advancement(Set<String> criteria) {
}
