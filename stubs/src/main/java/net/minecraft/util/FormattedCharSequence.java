// Plain stand-in of the game's FormattedCharSequence for running the aspecti mod; not the real game code.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** A line of text ready to draw: the resolved string and the style it is drawn with. */
public final class FormattedCharSequence {
    private final String string;
    private final Style style;

    public FormattedCharSequence(String string, Style style) {
        this.string = string;
        this.style = style;
    }

    public String getString() {
        return string;
    }

    public Style getStyle() {
        return style;
    }

    @Override
    public String toString() {
        return string;
    }
}
