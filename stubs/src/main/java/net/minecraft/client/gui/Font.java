// Plain stand-in of the game's Font (text measured with a default java.awt font) for running the aspecti mod; not the real game code.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontRenderContext context = new FontRenderContext(null, true, true);

    public int width(String text) {
        return (int) Math.ceil(awtFont.getStringBounds(text, context).getWidth());
    }

    public int width(Component text) {
        return width(plain(text));
    }

    public int width(FormattedCharSequence text) {
        return width(plain(text));
    }

    static String plain(Component text) {
        return ChatFormatting.stripFormatting(text.getString());
    }

    static String plain(FormattedCharSequence text) {
        return ChatFormatting.stripFormatting(text.getString());
    }
}
