// Plain stand-in of the game's ChatFormatting for running the aspecti mod; not the real game code.
package net.minecraft;

/**
 * Each format here keeps only its code and colour; the game's enum also carries a name and an
 * index, with lookups by them, which this stub lacks.
 */
public enum ChatFormatting {
    BLACK('0', 0x000000),
    DARK_BLUE('1', 0x0000AA),
    DARK_GREEN('2', 0x00AA00),
    DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000),
    DARK_PURPLE('5', 0xAA00AA),
    GOLD('6', 0xFFAA00),
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    BLUE('9', 0x5555FF),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF),
    YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', null),
    BOLD('l', null),
    STRIKETHROUGH('m', null),
    UNDERLINE('n', null),
    ITALIC('o', null),
    RESET('r', null);

    public static final char PREFIX_CODE = '\u00a7';

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    /** The RGB colour, or null for the non-colour codes. */
    public Integer getColor() {
        return color;
    }

    public static ChatFormatting getByCode(char code) {
        char lower = Character.toLowerCase(code);
        for (ChatFormatting format : values()) {
            if (format.code == lower) return format;
        }
        return null;
    }

    /** The text without its section-sign formatting codes. */
    public static String stripFormatting(String text) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == PREFIX_CODE && i + 1 < text.length() && getByCode(text.charAt(i + 1)) != null) {
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return "" + PREFIX_CODE + code;
    }
}
