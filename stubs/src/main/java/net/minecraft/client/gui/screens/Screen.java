// Plain stand-in of the game's Screen for running the aspecti mod; not the real game code.
package net.minecraft.client.gui.screens;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public abstract class Screen {
    /** Image pixels per GUI pixel in {@link #renderToImage()}. */
    public static final int IMAGE_SCALE = 2;

    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;
    protected final List<AbstractWidget> renderables = new ArrayList<>();
    protected int mouseX = -1;
    protected int mouseY = -1;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        renderables.clear();
        init();
    }

    /** Where a screen adds its widgets; the base screen has none. */
    protected void init() {
    }

    /** One client tick; the base screen has nothing to update. */
    public void tick() {
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void mouseMoved(double mouseX, double mouseY) {
        this.mouseX = (int) mouseX;
        this.mouseY = (int) mouseY;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        for (AbstractWidget widget : renderables) {
            widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** Dims the world behind the screen. */
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fillGradient(0, 0, width, height, 0xFF202028, 0xFF101014);
    }

    /** Draws the screen as it is now, with the mouse where {@link #mouseMoved} last put it. */
    public BufferedImage renderToImage() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(width, height, IMAGE_SCALE);
        extractRenderState(graphics, mouseX, mouseY, 0f);
        graphics.close();
        return graphics.image();
    }

    public List<Button> buttons() {
        List<Button> buttons = new ArrayList<>();
        for (AbstractWidget widget : renderables) {
            if (widget instanceof Button button) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    /**
     * Presses the first visible, active button whose label equals {@code label} (case ignored), then delivers the payloads
     * the press sent; false when there is no such button.
     */
    public boolean pressButton(String label) {
        for (Button button : buttons()) {
            if (button.visible && button.active && button.getMessage().getString().equalsIgnoreCase(label)) {
                button.onPress();
                NetworkRegistry.flush();
                return true;
            }
        }
        return false;
    }

    /** Lines for the console: title and buttons. */
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        lines.add("title: " + title.getString());
        for (Button button : buttons()) {
            lines.add("button: [" + button.getMessage().getString() + "]" + (button.active ? "" : " (inactive)"));
        }
        return lines;
    }
}
