// Plain stand-in of the game's TooltipDisplay for running the aspecti mod; not the real game code.
package net.minecraft.world.item.component;

/** Which parts of a tooltip are shown; the stand-in always shows everything. */
public final class TooltipDisplay {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();

    private TooltipDisplay() {
    }
}
