// Plain stand-in of the game's ClientTooltipPositioner for running the aspecti mod; not the real game code.
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Vector2ic;

@FunctionalInterface
public interface ClientTooltipPositioner {
    Vector2ic positionTooltip(int screenWidth, int screenHeight, int mouseX, int mouseY, int tooltipWidth, int tooltipHeight);
}
