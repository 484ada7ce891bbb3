// Plain stand-in of the game's GuiGraphicsExtractor (draws into a java.awt BufferedImage) for running the aspecti mod; not the real game code.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector2ic;

/** Colours are ARGB. Coordinates are GUI pixels; the image has {@code scale} image pixels per GUI pixel. */
public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final int guiWidth;
    private final int guiHeight;

    public GuiGraphicsExtractor(int guiWidth, int guiHeight, int scale) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        this.image = new BufferedImage(guiWidth * scale, guiHeight * scale, BufferedImage.TYPE_INT_RGB);
        this.graphics = image.createGraphics();
        graphics.scale(scale, scale);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    public BufferedImage image() {
        return image;
    }

    public void close() {
        graphics.dispose();
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setPaint(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Fills the rectangle with a top-to-bottom gradient. */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        int top = Math.min(y1, y2);
        int bottom = Math.max(y1, y2);
        graphics.setPaint(new GradientPaint(0, top, new Color(colorFrom, true), 0, bottom, new Color(colorTo, true)));
        graphics.fillRect(Math.min(x1, x2), top, Math.abs(x2 - x1), bottom - top);
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        String plain = ChatFormatting.stripFormatting(text);
        graphics.setFont(font.awtFont);
        if (shadow) {
            graphics.setPaint(new Color(darken(color), true));
            graphics.drawString(plain, x + 1, y + 8);
        }
        graphics.setPaint(new Color(color, true));
        graphics.drawString(plain, x, y + 7);
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawString(font, Font.plain(text), x, y, color, shadow);
    }

    /** Draws the text in its style's colour, {@code color} where the style has none. */
    public void drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        // One colour is taken for the whole sequence, while the game colours each run of
        // characters by its own style.
        ChatFormatting styleColor = text.getStyle().getColor();
        Integer rgb = styleColor == null ? null : styleColor.getColor();
        drawString(font, Font.plain(text), x, y, rgb == null ? color : 0xFF000000 | rgb, shadow);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    /** An item is drawn as a 16x16 square coloured from its name, with the name's initial. */
    public void item(ItemStack stack, int x, int y) {
        // The game renders the item's model here; this stub fills a square whose colour and letter
        // come only from the hover name, so two different items with the same name look alike.
        if (stack.isEmpty()) {
            return;
        }
        String name = ChatFormatting.stripFormatting(stack.getHoverName().getString());
        int rgb = Color.HSBtoRGB(((name.hashCode() * 0x9E3779B9) >>> 16) / 65536f, 0.55f, 0.85f);
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | rgb);
        String initial = name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase();
        graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 10));
        graphics.setPaint(Color.BLACK);
        int width = graphics.getFontMetrics().stringWidth(initial);
        graphics.drawString(initial, x + 8 - width / 2, y + 12);
    }

    public void fakeItem(ItemStack stack, int x, int y) {
        item(stack, x, y);
    }

    /** The stack size in the bottom right corner when above one. */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        // The game also draws the durability bar and the cooldown overlay here; this stub draws
        // only the count.
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    public void tooltip(Font font, List<ClientTooltipComponent> lines, int mouseX, int mouseY,
            ClientTooltipPositioner positioner, @Nullable Identifier background) {
        if (lines.isEmpty()) {
            return;
        }
        int width = 0;
        int height = lines.size() == 1 ? -2 : 0;
        for (ClientTooltipComponent line : lines) {
            width = Math.max(width, line.getWidth(font));
            height += line.getHeight(font);
        }
        Vector2ic pos = positioner.positionTooltip(guiWidth, guiHeight, mouseX, mouseY, width, height);
        int x = pos.x();
        int y = pos.y();
        // The background argument is ignored: this stub always fills a fixed dark frame with
        // gradient edges, while the game draws the tooltip background sprite that the argument
        // names.
        fill(x - 3, y - 4, x + width + 3, y + height + 4, 0xF0100010);
        fill(x - 4, y - 3, x + width + 4, y + height + 3, 0xF0100010);
        fillGradient(x - 3, y - 3, x - 2, y + height + 3, 0x505000FF, 0x5028007F);
        fillGradient(x + width + 2, y - 3, x + width + 3, y + height + 3, 0x505000FF, 0x5028007F);
        fill(x - 3, y - 3, x + width + 3, y - 2, 0x505000FF);
        fill(x - 3, y + height + 2, x + width + 3, y + height + 3, 0x5028007F);
        for (int i = 0; i < lines.size(); i++) {
            ClientTooltipComponent line = lines.get(i);
            line.extractText(this, font, x, y);
            y += line.getHeight(font) + (i == 0 ? 2 : 0);
        }
    }

    private static int darken(int color) {
        return (color & 0xFF000000) | (color & 0xFCFCFC) >> 2;
    }
}
