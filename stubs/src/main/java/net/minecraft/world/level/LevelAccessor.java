// Plain stand-in of the game's LevelAccessor for running the aspecti mod; not the real game code.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
