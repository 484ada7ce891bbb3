// Plain stand-in of the game's Component for running the aspecti mod; not the real game code.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    /** The text with translation keys resolved through Language; formatting codes stay in. */
    String getString();

    Style getStyle();

    default FormattedCharSequence getVisualOrderText() {
        return new FormattedCharSequence(getString(), getStyle());
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
