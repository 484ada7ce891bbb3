// Plain stand-in of NeoForge's ConfigurationScreen (lists a mod's config values) for running the aspecti mod; not the real loader code.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Draws each config value as a line of text with only a Done button, whereas NeoForge's
 * ConfigurationScreen lets the player open each config file and edit its values.
 */
public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    @Nullable
    private final Screen parent;

    public ConfigurationScreen(ModContainer mod, @Nullable Screen parent) {
        super(Component.literal(mod.getModId() + " configuration"));
        this.mod = mod;
        this.parent = parent;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Done"), button -> onClose())
                .bounds(width / 2 - 50, height - 28, 100, 20).build());
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    /** One header line per config file, then each value as {@code path = value} followed by its comment lines. */
    public List<String> valueLines() {
        List<String> lines = new ArrayList<>();
        for (ModConfig config : mod.getConfigs()) {
            ModConfigSpec spec = config.getSpec();
            lines.add(config.getType() + " (" + config.getFileName() + ")");
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                Object shown = spec.isLoaded() ? value.get() : value.getDefault() + " (default, not loaded)";
                lines.add("  " + String.join(".", value.getPath()) + " = " + shown);
                for (String comment : value.getComment().split("\n")) {
                    if (!comment.isBlank()) {
                        lines.add("    # " + comment);
                    }
                }
            }
        }
        if (lines.isEmpty()) {
            lines.add("(no configs)");
        }
        return lines;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 10, 0xFFFFFFFF);
        int y = 30;
        for (String line : valueLines()) {
            int color = line.startsWith("    #") ? 0xFFA0A0A0 : line.startsWith("  ") ? 0xFFFFFFFF : 0xFFFFD060;
            graphics.drawString(font, line, 20, y, color, true);
            y += font.lineHeight + 2;
        }
    }

    @Override
    public List<String> describe() {
        List<String> lines = new ArrayList<>(super.describe());
        lines.addAll(valueLines());
        return lines;
    }
}
