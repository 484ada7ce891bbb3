/*
 * A plain block that, when a player uses an item on it, opens an EnchantmentChamberMenu titled
 * "Enchantment Chamber". The menu is built from the window id and the player's inventory, and the
 * player argument handed to the factory is ignored.
 */
package com.selriro.aspecti.block.custom;

import com.selriro.aspecti.menu.EnchantmentChamberMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class EnchantmentChamberBlock extends Block {
    public EnchantmentChamberBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useItemOn(
            ItemStack itemStack,
            BlockState blockState,
            Level level,
            BlockPos blockPos,
            Player player,
            InteractionHand interactionHand,
            BlockHitResult blockHitResult
    ) {
        // Only the server builds the provider and opens the menu, so the menu is created once,
        // server-side; the client skips straight to the return.
        if (!level.isClientSide()) {
            MenuProvider menuProvider = new SimpleMenuProvider(
                    (windowId, playerInventory, playerEntity) ->
                            new EnchantmentChamberMenu(windowId, playerInventory),
                    Component.literal("Enchantment Chamber")
            );
            player.openMenu(menuProvider);
        }
        // Both sides return this same result, whether or not a menu was opened.
        return InteractionResult.SUCCESS_SERVER;
    }
}
