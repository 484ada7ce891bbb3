// Plain stand-in of the game's AbstractContainerScreen for running the aspecti mod; not the real game code.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.joml.Vector2i;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY = imageHeight - 94;
    protected final Component playerInventoryTitle;
    protected final T menu;
    protected int leftPos;
    protected int topPos;
    @Nullable
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        // Always the fixed literal "Inventory", where the game uses the player inventory's display
        // name.
        this.playerInventoryTitle = Component.literal("Inventory");
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        hoveredSlot = slotAt(mouseX, mouseY);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            graphics.item(slot.getItem(), x, y);
            graphics.itemDecorations(font, slot.getItem(), x, y);
            if (slot == hoveredSlot) {
                graphics.fill(x, y, x + 16, y + 16, 0x80FFFFFF);
            }
        }
        extractLabels(graphics, mouseX, mouseY);
        ItemStack carried = menu.getCarried();
        if (!carried.isEmpty()) {
            graphics.item(carried, mouseX - 8, mouseY - 8);
            graphics.itemDecorations(font, carried, mouseX - 8, mouseY - 8);
        }
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.drawString(font, title, leftPos + titleLabelX, topPos + titleLabelY, 0xFF404040, false);
        graphics.drawString(font, playerInventoryTitle, leftPos + inventoryLabelX, topPos + inventoryLabelY, 0xFF404040, false);
    }

    /** The hovered slot's item name, when nothing is carried. */
    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Only the item's name is shown, where the game shows the item's full tooltip lines.
        if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.hasItem()) {
            List<ClientTooltipComponent> lines = List.of(
                    ClientTooltipComponent.create(hoveredSlot.getItem().getHoverName().getVisualOrderText()));
            graphics.tooltip(font, lines, mouseX, mouseY, (screenWidth, screenHeight, x, y, tooltipWidth, tooltipHeight) -> {
                int left = x + 12;
                int top = y - 12;
                if (left + tooltipWidth > screenWidth) left = Math.max(x - 24 - tooltipWidth, 4);
                if (top + tooltipHeight + 3 > screenHeight) top = screenHeight - tooltipHeight - 3;
                return new Vector2i(left, top);
            }, null);
        }
    }

    @Nullable
    private Slot slotAt(int mouseX, int mouseY) {
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) {
                return slot;
            }
        }
        return null;
    }

    /** Hands the click to the menu, as the game's click on a slot reaches the server's menu. */
    protected void slotClicked(Slot slot, int slotId, int mouseButton, ContainerInput input) {
        if (slot != null) {
            slotId = slot.index;
        }
        // The game sends the click to the server through the game mode; this stub calls clicked on
        // the menu at once with the local player.
        menu.clicked(slotId, mouseButton, input, minecraft.player);
    }

    /**
     * Stand-in for a mouse click on menu slot {@code index}: the mouse moves to the slot, shift makes it a quick move; the
     * payloads the click sent are delivered afterwards.
     */
    public void clickSlot(int index, int mouseButton) {
        Slot slot = menu.slots.get(index);
        mouseMoved(leftPos + slot.x + 8, topPos + slot.y + 8);
        hoveredSlot = slot;
        slotClicked(slot, index, mouseButton, minecraft.hasShiftDown() ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP);
        NetworkRegistry.flush();
    }

    /** Called every client tick while the screen is open; the base screen has nothing to update. */
    protected void containerTick() {
    }

    @Override
    public void tick() {
        containerTick();
    }

    @Override
    public void onClose() {
        // Unlike the game, this does not go on to call Screen.onClose, so it does not itself set
        // the open screen to null.
        minecraft.player.closeContainer();
    }

    /** Lines for the console: title, buttons, the slots (player inventory slots only when they hold something), and the carried stack. */
    @Override
    public List<String> describe() {
        List<String> lines = new java.util.ArrayList<>(super.describe());
        for (Slot slot : menu.slots) {
            if (slot.hasItem() || !(slot.container instanceof Inventory)) {
                lines.add("slot " + slot.index + ": " + stackText(slot.getItem()));
            }
        }
        lines.add("carried: " + stackText(menu.getCarried()));
        return lines;
    }

    private static String stackText(ItemStack stack) {
        return stack.isEmpty() ? "empty" : stack.getCount() + " x " + stack.getHoverName().getString();
    }
}
