// Plain stand-in of the game's ClientTooltipComponent for running the aspecti mod; not the real game code.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.FormattedCharSequence;

public interface ClientTooltipComponent {
    static ClientTooltipComponent create(FormattedCharSequence text) {
        return new ClientTextTooltip(text);
    }

    int getHeight(Font font);

    int getWidth(Font font);

    void extractText(GuiGraphicsExtractor graphics, Font font, int x, int y);
}
