// Plain stand-in of the game's MaceItem for running the aspecti mod; not the real game code.
package net.minecraft.world.item;

public class MaceItem extends Item {
    public MaceItem(Properties properties) {
        super(properties);
    }
}
