// Plain stand-in of the game's LevelReader for running the aspecti mod; not the real game code.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
