/*
 * Client-side screen for the chamber menu. It draws a gradient panel with a black frame and
 * outlined slots, and shows placeholder items in the three input slots while they are empty. It
 * adds Invest and Confirm buttons that send packets to the server. The menu's locked flag disables
 * both buttons, and containerTick re-reads that flag every tick. Hovering an offer slot (positions
 * 3–5 in menu.slots) gives a custom tooltip with the offer text and the rounds left. Clicking
 * chamber slots 3–5 sends the chosen offer index.
 */
package com.selriro.aspecti.screen;

import com.selriro.aspecti.item.ModItem;
import com.selriro.aspecti.menu.EnchantmentChamberMenu;
import com.selriro.aspecti.network.ChooseOfferPacket;
import com.selriro.aspecti.network.ConfirmPressedPacket;
import com.selriro.aspecti.network.CycleInvestmentPacket;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Vector2i;

public class EnchantmentChamberScreen extends AbstractContainerScreen<EnchantmentChamberMenu> {

    /**
     * Both buttons are assigned only in init, so they are null until the screen is first
     * initialised.
     */
    private Button confirmButton;
    private Button investMoreButton;

    public EnchantmentChamberScreen(EnchantmentChamberMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    @Override
    protected void extractTooltip(GuiGraphicsExtractor gfx, int mouseX, int mouseY) {
        if (this.hoveredSlot != null) {
            int index = menu.slots.indexOf(this.hoveredSlot);
            // Returning before super means the offer slots get no item tooltip here;
            // extractRenderState draws their custom tooltip instead.
            if (index >= 3 && index <= 5) return; // skip vanilla tooltip for offer slots
        }
        super.extractTooltip(gfx, mouseX, mouseY);
    }

    @Override
    protected void init() {
        super.init();
        // Button bounds are offsets from the panel's top-left corner, found by centering
        // imageWidth by imageHeight on the screen.
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        //add invest button above confirm
        investMoreButton = addRenderableWidget(Button.builder(Component.literal("Invest x" + menu.getInvestmentLevel()), btn -> {
            // Send packet to change invesment level
            Minecraft.getInstance().getConnection().send(new CycleInvestmentPacket());

            // The label is worked out locally from the menu's current level, not read back after
            // the packet, and wraps after 7. For example, level 3 gives "Invest x4", and level 7
            // gives 8, which becomes "Invest x1".
            int newLevel = menu.getInvestmentLevel() + 1;
            if (newLevel > 7) newLevel = 1;
            btn.setMessage(Component.literal("Invest x" + newLevel));
        })
        .bounds(x + 80, y + 60 - 24,  // Y-24 for above confirm
            60, 20)
            .build());
        
        confirmButton = addRenderableWidget(Button.builder(Component.literal("Confirm"), b -> {
            // Disabling at once stops repeated confirm packets from quick clicks. containerTick
            // then sets active from isLocked on the next tick, so the button comes back if the
            // menu is not locked by then.
            confirmButton.active = false;
            Minecraft.getInstance().getConnection().send(new ConfirmPressedPacket());
        }).bounds(x + 80, y + 60, 60, 20).build());

        // Sets the starting state when the screen is built or resized; containerTick keeps it in
        // step afterwards.
        investMoreButton.active = !menu.isLocked(); // prevent invest change during rounds
        confirmButton.active = !menu.isLocked(); // disable during rounds
    }

    @Override
    protected void slotClicked(Slot slot, int slotId, int mouseButton, ContainerInput clickType) {
        super.slotClicked(slot, slotId, mouseButton, clickType);
        // This uses the chamber's container slot numbers 3 to 5 (the player's inventory has its
        // own), while the tooltip code uses positions in menu.slots. Container slot 4 maps to
        // offer 1.
        if (slot != null && !(slot.container instanceof Inventory) && slot.getContainerSlot() >= 3 && slot.getContainerSlot() <= 5) {
            // Container slot 3 gives offer 0, and slot 5 gives offer 2.
            int offerIndex = slot.getContainerSlot() - 3;
            // The connection can be null, for example when not connected; in that case the click
            // is ignored and no packet is sent.
            if (Minecraft.getInstance().getConnection() != null) {
                Minecraft.getInstance().getConnection().send(new ChooseOfferPacket(offerIndex));
            }
        }
    }


    @Override
    public void extractBackground(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTicks) {

        // Super draws first, so the frame and gradient below are painted over the default
        // background.
        super.extractBackground(gfx, mouseX, mouseY, partialTicks);
        int topColor = 0xFFAA0000;
        int bottomColor = 0xFFFFFFFF;
        int left = this.leftPos;
        int top = this.topPos;
        int right = left + this.imageWidth;
        int bottom = top + this.imageHeight;

        int border= 2;
        int borderColor = 0xFF000000;
        //sides
        gfx.fill(left - border, top - border, right + border, top, borderColor);
        gfx.fill(left - border, bottom, right + border, bottom + border, borderColor);
        gfx.fill(left - border, top, left, bottom, borderColor);
        gfx.fill(right, top, right + border, bottom, borderColor);

        // ARGB colours give a fully opaque gradient from red at the top to white at the bottom.
        gfx.fillGradient(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, topColor, bottomColor);
        int itemborderColor = 0xFFFFA500;
        int innerColor = 0xCCFFFFFF;

        // Every slot in the menu, player inventory included, gets a 16×16 translucent white fill
        // (alpha 0xCC) with a 1 px orange outline drawn just outside it.
        for (Slot slot : menu.slots) {
            int slotLeft   = this.leftPos + slot.x;
            int slotTop    = this.topPos  + slot.y;
            int slotRight  = slotLeft + 16;
            int slotBottom = slotTop + 16;

            // inner fill
            gfx.fill(slotLeft, slotTop, slotRight, slotBottom, innerColor);

            // simple 1px border
            gfx.fill(slotLeft - 1, slotTop - 1, slotRight + 1, slotTop, itemborderColor); // top
            gfx.fill(slotLeft - 1, slotBottom, slotRight + 1, slotBottom + 1, itemborderColor); // bottom
            gfx.fill(slotLeft - 1, slotTop, slotLeft, slotBottom, itemborderColor); // left
            gfx.fill(slotRight, slotTop, slotRight + 1, slotBottom, itemborderColor); // right
            }

        // Slot 0 holds the gear, slot 1 diamonds and slot 2 emeralds.
        ItemStack gear = menu.getSlot(0).getItem();
        ItemStack emerald = menu.getSlot(2).getItem();  // input emeralds
        ItemStack diamond = menu.getSlot(1).getItem();  // input diamonds
        
            // Each placeholder is drawn only while its slot is empty, as a hint at what belongs
            // there, at fixed pixel offsets from the panel origin.
            if (gear.isEmpty()) {
                gfx.fakeItem(new ItemStack(Items.DIAMOND_SWORD), leftPos + 44, topPos + 35);
            }
            
            if (diamond.isEmpty()) {
                gfx.fakeItem(new ItemStack(ModItem.PERFECT_DIAMOND.get()), leftPos + 98, topPos + 15);
            }

            if (emerald.isEmpty()) {
                gfx.fakeItem(new ItemStack(ModItem.PERFECT_EMERALD.get()), leftPos + 116, topPos + 15);
            }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTicks) {
        super.extractRenderState(gfx, mouseX, mouseY, partialTicks);

        // Only an offer slot that holds an item counts as hovered. An empty offer slot falls
        // through to the normal tooltip path, which shows nothing for it.
        boolean isHoveringOffer = false;
        if (this.hoveredSlot != null && this.hoveredSlot.hasItem()) {
            int index = menu.slots.indexOf(this.hoveredSlot);
            isHoveringOffer = index >= 3 && index <= 5;
        }

        if (!isHoveringOffer) {
            this.extractTooltip(gfx, mouseX, mouseY);  // normal tooltips for all other slots
        }

        if (isHoveringOffer && this.hoveredSlot != null && this.hoveredSlot.hasItem()) {
            int index = menu.slots.indexOf(this.hoveredSlot);
            if (index >= 3 && index <= 5) {
                int offerIndex = index - 3;
                // Guards against an offers list with fewer than three entries.
                if (offerIndex < menu.getCurrentOffers().size()) {
                    // Remove any old trailing parenthesised suffix from the offer string
                    String baseOffer = menu.getCurrentOffers().get(offerIndex);
                    // Strips a trailing " (…)" suffix, so "Sharpness II (3)" becomes "Sharpness
                    // II" before the fresh count is added.
                    baseOffer = baseOffer.replaceAll(" \\(.*\\)$", "");

                    // Compute rounds left
                    int roundsLeft = Math.max(0, menu.getMaxRounds() - menu.getCurrentRound());

                    // Offer text with rounds left appended
                    String offerText = baseOffer + " (" + roundsLeft + ")";

                      // With max rounds 5 and current round 2, the first line reads "Sharpness II
                      // (3)". Math.max keeps the count at 0 or above if the current round goes
                      // past the maximum.
                      List<ClientTooltipComponent> tooltip = List.of(
                        ClientTooltipComponent.create(Component.literal(offerText).withStyle(ChatFormatting.GOLD).getVisualOrderText()),
                        ClientTooltipComponent.create(Component.literal("Click to apply this enchantment").withStyle(ChatFormatting.GRAY).getVisualOrderText())
                    );
                    // Places the tooltip 12 px right of and 12 px above the cursor, then pulls it
                    // back to a 4 px margin if it would run off the screen. For example, with
                    // width 320, tooltip width 100 and cursor x 250, xPos 262 overflows, so it
                    // becomes 216.
                    gfx.tooltip(this.font, tooltip, mouseX, mouseY, (screenWidth, screenHeight, cursorX, cursorY, tooltipWidth, tooltipHeight) -> {
                        int xPos = cursorX + 12;
                        int yPos = cursorY - 12;
                        if (xPos + tooltipWidth > screenWidth) xPos = screenWidth - tooltipWidth - 4;
                        if (yPos + tooltipHeight > screenHeight) yPos = screenHeight - tooltipHeight - 4;
                        return new Vector2i(xPos, yPos);
                    }, null);
                }
            }
        }

    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // The null check covers ticks before init; investMoreButton is assigned in init alongside
        // confirmButton.
        if (confirmButton != null) {
            confirmButton.active = !menu.isLocked();
            investMoreButton.active = !menu.isLocked(); // make sure invest button also gets disabled
        }
    }  

  @Override
    protected void extractLabels(GuiGraphicsExtractor gfx, int mouseX, int mouseY) {
        // Only the default labels are drawn; nothing is added here.
        super.extractLabels(gfx, mouseX, mouseY);

    }
}
