// Plain stand-in of the game's TooltipFlag for running the aspecti mod; not the real game code.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new Default(false);
    TooltipFlag ADVANCED = new Default(true);

    boolean isAdvanced();

    record Default(boolean advanced) implements TooltipFlag {
        @Override
        public boolean isAdvanced() {
            return advanced;
        }
    }
}
