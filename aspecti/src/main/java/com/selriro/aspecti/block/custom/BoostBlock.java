/*
 * A pad that grants a potion effect after a player stands on it long enough. Right-clicking cycles
 * the player's selected boost, or the cost and length multiplier while sneaking, and BoostManager
 * keeps both choices. Stepping on the pad schedules a tick, and each tick then reschedules itself
 * and counts the ticks a player stays on top, in a map shared by every boost block. At 60 counted
 * ticks the count resets, and activateBoost charges the resources through BoostManager. It then
 * applies the effect, scaled by the tier given at construction.
 */
package com.selriro.aspecti.block.custom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

@SuppressWarnings("deprecation")
public class BoostBlock extends Block {

    /**
     * Tier 1, 2 or 3, set for each registered block. Any other value falls back to tier 1
     * behaviour.
     */
    private final int tier;
    private static final int CHARGE_TIME = 60;
    /**
     * Ticks each player has stood on a boost block, keyed by UUID and shared by all instances. A
     * player who steps from one pad straight onto another keeps the count.
     */
    private static final Map<UUID, Integer> standingTicks = new HashMap<>();

    public BoostBlock(BlockBehaviour.Properties props, int tier) {
        super(props);
        this.tier = tier;
    }

    @Override
    public InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // On the client it returns success without changing anything, because the selections live
        // only on the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        if (player.isShiftKeyDown()) {
            BoostManager.cycleMultiplier(player);
        } else {
            BoostManager.cycleBoost(player);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        // Only players start the tick loop; other entities are ignored.
        if (!(entity instanceof Player) || level.isClientSide()) return;

        // Starts the tick loop. From here on, tick reschedules itself every tick, whether or not
        // anyone is still on the block.
        level.scheduleTick(pos, this, 1);
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The box is inflated by 0.5 so a player on top intersects it. Players on neighbouring
        // blocks may be caught too, and handlePlayerStanding clears them unless they stand on
        // another boost block, whose own tick counts them.
        List<Player> players = level.getEntitiesOfClass(Player.class, new AABB(pos).inflate(0.5));
        for (Player p : players) {
            handlePlayerStanding(level, pos, p);

            // The count is read after handlePlayerStanding, so a player who has just reached 60
            // reads 0. Sound and particles therefore play at 10, 20 and so on up to 50 ticks.
            // Their pitch rises from about 1.67 at 10 ticks to about 2.33 at 50.
            int ticks = standingTicks.getOrDefault(p.getUUID(), 0);
            if (ticks % 10 == 0 && ticks > 0) {
                level.playSound(null, p.blockPosition(), SoundEvents.BEACON_AMBIENT, SoundSource.PLAYERS, 0.4f, 1.5f + (ticks / (float) CHARGE_TIME));
                level.sendParticles(ParticleTypes.END_ROD, p.getX(), p.getY() + 1.0, p.getZ(), 18, 0.25, 0.4, 0.25, 0.02);
                level.sendParticles(ParticleTypes.SOUL, p.getX(), p.getY() + 1.0, p.getZ(), 16, 0.25, 0.4, 0.25, 0.04);
            }
        }
        level.scheduleTick(pos, this, 1);
    }

    private void handlePlayerStanding(ServerLevel level, BlockPos pos, Player player) {
        UUID id = player.getUUID();
        // The feet block is taken just below the player's feet, so a player standing on top of the
        // block maps to its position.
        BlockPos feet = BlockPos.containing(player.getX(), player.getY() - 0.01, player.getZ());

        if (!feet.equals(pos)) {
            // A player who stepped off onto another boost block keeps the count, which that
            // block's tick continues. Anywhere else, the count is dropped.
            if (!(level.getBlockState(feet).getBlock() instanceof BoostBlock)) standingTicks.remove(id);
            return;
        }

        int ticks = standingTicks.getOrDefault(id, 0) + 1;
        standingTicks.put(id, ticks);

        // Removing the entry before activating restarts the charge, so a player who stays on the
        // pad gets another activation 60 ticks later.
        if (ticks >= CHARGE_TIME) {
            standingTicks.remove(id);
            activateBoost(level, pos, player);
        }
    }

    private void activateBoost(ServerLevel level, BlockPos pos, Player player) {
        BoostData boost = BoostManager.getSelectedBoost(player);
        if (boost == null) return;

        int baseTicks = boost.duration();

        // Duration is base ticks × tier factor × multiplier, truncated to an int. Haste (2100) on
        // tier 1 with multiplier 2 gives 4200 ticks, shown as 210s. On tier 2 with multiplier 1 it
        // gives 700.
        int duration = (int) (baseTicks * getTierDurationMultiplier() * BoostManager.getMultiplier(player));
        int amplifier = getTierAmplifier();

        Holder<MobEffect> effectHolder = boost.effect();

        // Resources are charged first, and the effect is applied only if the whole cost was taken.
        if (BoostManager.consumeResources(player, boost)) {
            player.addEffect(new MobEffectInstance(effectHolder, duration, amplifier));
            player.sendOverlayMessage(Component.literal("Activated " + boost.name() + " for " + duration / 20 + "s!").withStyle(ChatFormatting.AQUA));
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, 40, 0.5, 0.5, 0.5, 0.3);
            level.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.8f, 1f);
        } else {
            player.sendOverlayMessage(Component.literal("Not enough resources.").withStyle(ChatFormatting.RED));
        }
    }

    private float getTierDurationMultiplier() {
        return switch (tier) {
            // Higher tiers trade length for level: tier 2 runs a third as long at amplifier 1, and
            // tier 3 runs half as long at amplifier 2.
            case 2 -> 1f / 3f;
            case 3 -> 1f / 2f;
            default -> 1f;
        };
    }

    private int getTierAmplifier() {
        return switch (tier) {
            case 2 -> 1;
            case 3 -> 2;
            default -> 0;
        };
    }

    /**
     * One boost choice: its display name, the effect, the base duration in ticks, a resource key
     * that BoostManager maps to an item, and the cost per use before the multiplier.
     */
    public record BoostData(String name, Holder<MobEffect> effect, int duration, String resource, int cost) {}
}
