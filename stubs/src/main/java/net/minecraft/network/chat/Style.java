// Plain stand-in of the game's Style for running the aspecti mod; not the real game code.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** The look of a piece of text: a colour (null for the default) and the flags. */
public final class Style {
    public static final Style EMPTY = new Style(null, false, false, false, false, false);

    /**
     * Holds a ChatFormatting here, while the game's Style keeps a TextColor and returns it from
     * getColor; this stub also lacks the game's click and hover events, insertion and font.
     */
    private final ChatFormatting color;
    private final boolean bold;
    private final boolean italic;
    private final boolean underlined;
    private final boolean strikethrough;
    private final boolean obfuscated;

    private Style(ChatFormatting color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    public ChatFormatting getColor() {
        return color;
    }

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case RESET -> EMPTY;
            case BOLD -> new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            default -> new Style(format, bold, italic, underlined, strikethrough, obfuscated);
        };
    }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? "none" : color.name()) + (bold ? ",bold" : "") + (italic ? ",italic" : "")
                + (underlined ? ",underlined" : "") + (strikethrough ? ",strikethrough" : "") + (obfuscated ? ",obfuscated" : "") + "}";
    }
}
