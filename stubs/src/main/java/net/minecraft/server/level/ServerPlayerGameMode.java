// Plain stand-in of the game's ServerPlayerGameMode for running the aspecti mod; not the real game code.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return gameModeForPlayer;
    }

    public boolean isCreative() {
        return gameModeForPlayer == GameType.CREATIVE;
    }

    /** Sets the mode and its abilities: creative may fly, builds instantly and is invulnerable. */
    public boolean changeGameModeForPlayer(GameType gameType) {
        if (gameType == gameModeForPlayer) {
            return false;
        }
        gameModeForPlayer = gameType;
        Abilities abilities = player.getAbilities();
        boolean creative = gameType == GameType.CREATIVE;
        abilities.mayfly = creative;
        abilities.instabuild = creative;
        abilities.invulnerable = creative;
        player.onUpdateAbilities();
        return true;
    }

    /** Right-click in the air: the item's use, unless the stack is cooling down. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack)) {
            return InteractionResult.PASS;
        }
        InteractionResult result = stack.getItem().use(level, player, hand);
        if (player.getItemInHand(hand).isEmpty()) {
            player.setItemInHand(hand, ItemStack.EMPTY);
        }
        return result;
    }

    /**
     * Right-click on a block: unless sneaking with something in hand, the block's useItemOn (and,
     * for the main hand, useWithoutItem when it asks to try with an empty hand); then the item's
     * useOn, unless the stack is cooling down. In creative the stack keeps its count.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
                                       BlockHitResult hitResult) {
        BlockPos pos = hitResult.getBlockPos();
        BlockState state = level.getBlockState(pos);
        boolean holdsSomething = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        if (!(player.isSecondaryUseActive() && holdsSomething)) {
            InteractionResult result = state.useItemOn(stack, level, player, hand, hitResult);
            if (result.consumesAction()) {
                return result;
            }
            if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
                InteractionResult emptyHand = state.useWithoutItem(level, player, hitResult);
                if (emptyHand.consumesAction()) {
                    return emptyHand;
                }
            }
        }
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack)) {
            return InteractionResult.PASS;
        }
        int count = stack.getCount();
        InteractionResult result = stack.getItem().useOn(new UseOnContext(player, hand, hitResult));
        if (isCreative()) {
            stack.setCount(count);
        }
        return result;
    }

    /**
     * Mining: the level breaks the block; then, not in creative, the held tool's mineBlock runs and
     * the block drops its loot (and experience) for that tool, when it needs no correct tool or the
     * tool is correct for it. Unbreakable blocks stay in survival.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        boolean creative = isCreative();
        if (!creative && state.getDestroySpeed(level, pos) < 0.0f) {
            return false;
        }
        ItemStack tool = player.getMainHandItem();
        ItemStack used = tool.copy();
        boolean canHarvest = !state.requiresCorrectToolForDrops() || tool.isCorrectToolForDrops(state);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        boolean removed = level.destroyBlock(pos, false, player);
        if (removed && !creative) {
            if (!tool.isEmpty()) {
                tool.getItem().mineBlock(tool, level, state, pos, player);
            }
            if (canHarvest) {
                Block.dropResources(state, level, pos, blockEntity, player, used);
            }
        }
        return removed;
    }
}
