// Plain stand-in of the game's SoundType for running the aspecti mod; not the real game code.
package net.minecraft.world.level.block;

/** The sound group of a block; only its name is kept. */
public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType AMETHYST_CLUSTER = new SoundType("amethyst_cluster");

    private final String name;

    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
