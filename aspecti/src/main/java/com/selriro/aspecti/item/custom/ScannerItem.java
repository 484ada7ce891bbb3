/*
 * Implements a hand-held scanner that, while held in use, gradually weakens the living entity the
 * player is looking at. use() runs the first checks on the server. It finds a target within 15
 * blocks, refuses the target if EntityComponentHandler reports another player's lock, claims the
 * lock, starts the use and prepares the stored progress. onUseTick then repeats the lookup and
 * lock claim on every tick. Every 30 remaining ticks it raises the target's progress by one and
 * applies that stage's effect with particles and sound. Progress is read from and written to
 * EntityComponentHandler per target, not stored on the item stack.
 */
package com.selriro.aspecti.item.custom;

import com.selriro.aspecti.events.EntityComponentHandler;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ScannerItem extends Item {
    public boolean scanning = false;

    public ScannerItem(Properties properties) {
        super(properties);

    }

    /**
     * Starts a scan. When any check fails, it shows an action-bar message and returns FAIL without
     * starting the use, so onUseTick never runs for that attempt.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client returns CONSUME at once, so target lookup, locking and progress changes
        // happen only on the server.
        if (level.isClientSide()) return InteractionResult.CONSUME;

        EntityHitResult hit = getLookedAtEntity(player, 15);
        if (hit == null || !(hit.getEntity() instanceof LivingEntity target)) {
            player.displayClientMessage(Component.literal("No valid target to scan."), true);
            return InteractionResult.FAIL;
        }

        // Checking for a foreign lock before trying to claim one lets the player get a specific
        // message when someone else already holds the target.
        if (EntityComponentHandler.lockedByOther(target, player)) {
            player.displayClientMessage(Component.literal("§cThis target is already being scanned by another player.§r"), true);
            return InteractionResult.FAIL;
        }

        if (!EntityComponentHandler.tryClaimLock(target, player.getUUID(), 0)) {
            player.displayClientMessage(Component.literal("§cFailed to claim scan lock on target.§r"), true);
            return InteractionResult.FAIL;
        }

        // Starting the use begins the 400-tick countdown from getUseDuration that onUseTick reads.
        // Each check above must pass before this point.
        player.startUsingItem(hand);

        int progress = EntityComponentHandler.getProgress(target);
        // A target with no progress is set to 0 so the scan counts as started and its first step
        // reaches stage 1. Existing progress is kept, so a scan resumes where it left off.
        if (progress < 1) {
            EntityComponentHandler.setProgress(target, 0);
            player.displayClientMessage(Component.literal("§7Scanning initiated...§r"), true);
        }

        level.playSound(null, player.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 0.6F, 1.0F);
        return InteractionResult.CONSUME;
    }

    /**
     * Returns the nearest pickable living entity on the segment from the eyes to a point
     * `distance` blocks along the look vector, or null if there is none.
     */
    @Nullable
    private EntityHitResult getLookedAtEntity(Player player, double distance) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        Vec3 reach = eye.add(look.scale(distance));

        // The search box is the player's box stretched along the full look vector and grown by one
        // block on every side, so it covers the whole segment being tested.
        AABB box = player.getBoundingBox().expandTowards(look.scale(distance)).inflate(1.0);
        return ProjectileUtil.getEntityHitResult(
                player.level(), null, eye, reach, box,
                e -> e instanceof LivingEntity && e.isPickable(), 0.0F
        );
    }

    /**
     * Runs on every use tick. The target is looked up again each tick, so looking away pauses
     * progress, and looking at a different entity advances that entity's own count instead.
     */
    @Override
    public void onUseTick(Level level, LivingEntity living, ItemStack stack, int remainingUseTicks) {
        if (level.isClientSide() || !(living instanceof Player player)) return;

        EntityHitResult hit = getLookedAtEntity(player, 15);
        if (hit == null || !(hit.getEntity() instanceof LivingEntity target)) return;

        // A tick where another player holds the lock is skipped silently. The claim result is
        // ignored here, unlike in use().
        if (EntityComponentHandler.lockedByOther(target, player)) return;
        EntityComponentHandler.tryClaimLock(target, player.getUUID(), 0);

        // This counts down from the 400-tick use duration. Multiples of 30 occur from 390 down to
        // 30, so one full use can step progress up to 13 times.
        int remainingTicks = player.getUseItemRemainingTicks();
        int progress = EntityComponentHandler.getProgress(target);

        // progress step every 30 ticks (1.5s)
        if (remainingTicks % 30 == 0 && remainingTicks > 0) {
            // The increment starts from the stored value, so a target resumed at 3 reaches stage 4
            // first. Values above 6 match no case and only play the step sound.
            progress++;
            EntityComponentHandler.setProgress(target, progress);

            switch (progress) {
                case 1 -> {
                    AttributeInstance hp = target.getAttribute(Attributes.MAX_HEALTH);
                    if (hp != null) {
                        // The reduction is applied to the base value, so each stage-1 pass
                        // compounds it, for example 20 becomes 18. Current health is clamped so it
                        // never exceeds the new maximum.
                        double newMax = hp.getBaseValue() * 0.9;
                        hp.setBaseValue(newMax);
                        if (target.getHealth() > newMax) target.setHealth((float) newMax);
                    }
                    player.displayClientMessage(Component.literal("§cTarget vitality weakening...§r"), true);
                    if (level instanceof ServerLevel server) {
                        spawnScanParticles(server, target);
                    }
                }
                case 2 -> {
                    target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 1200, 0));
                    player.displayClientMessage(Component.literal("§eTarget illuminated.§r"), true);
                    if (level instanceof ServerLevel server) {
                        spawnScanParticles(server, target);
                    }
                }
                case 3 -> {
                    target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 1200, 2));
                    player.displayClientMessage(Component.literal("§5Target’s strength fading.§r"), true);
                    if (level instanceof ServerLevel server) {
                        spawnScanParticles(server, target);
                    }
                }
                case 4 -> {
                    AttributeInstance armor = target.getAttribute(Attributes.ARMOR);
                    // Armor base is cut by a fifth, for example 10 becomes 8. Entities without the
                    // attribute skip the change but still get the message.
                    if (armor != null) armor.setBaseValue(armor.getBaseValue() * 0.8);
                    player.displayClientMessage(Component.literal("§7Armor integrity compromised.§r"), true);
                    if (level instanceof ServerLevel server) {
                        spawnScanParticles(server, target);
                    }
                }
                case 5 -> {
                    target.setTicksFrozen(100);
                    player.displayClientMessage(Component.literal("§bTarget frozen.§r"), true);
                    if (level instanceof ServerLevel server) {
                        spawnFrostBeam(server, player, target);
                        spawnScanParticles(server, target);
                    }
                }
                case 6 -> {
                    target.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 1200, 3));
                    target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 1200, 2));
                    target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 1200, 0));
                    // Stage 6 records the mark through EntityComponentHandler. The message's
                    // promise about who can hurt the target depends on code that reads this flag.
                    EntityComponentHandler.setMarked(target, true);
                    player.displayClientMessage(Component.literal("§4Target marked — vulnerable to all but you.§r"), true);
                    if (level instanceof ServerLevel server) {
                        spawnScanParticles(server, target);
                    }
                }
            }

            // This sound plays on every 30-tick step, including steps past stage 6.
            level.playSound(null, target.blockPosition(), SoundEvents.BEACON_AMBIENT, SoundSource.PLAYERS, 0.3F, 1.2F);
        }
    }

    /**
     * Draws a straight particle line from the player's eyes to the target's mid-height. The point
     * spacing is fixed per block, so longer beams get more particles.
     */
    private void spawnFrostBeam(ServerLevel level, Player player, LivingEntity target) {
        Vec3 from = player.getEyePosition();
        Vec3 to = target.position().add(0, target.getBbHeight() * 0.5, 0);
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // With six points per block, a 10-block gap gives 60 steps, or 61 snowflake points with t
        // from 0 to 1, and 21 clouds from every third point.
        int steps = (int) (distance * 6);
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double x = from.x + dx * t;
            double y = from.y + dy * t;
            double z = from.z + dz * t;
            level.sendParticles(ParticleTypes.SNOWFLAKE, x, y, z, 2, 0, 0, 0, 0);
            if (i % 3 == 0) level.sendParticles(ParticleTypes.CLOUD, x, y, z, 1, 0, 0, 0, 0);
        }
        level.playSound(null, player.blockPosition(), SoundEvents.GLASS_BREAK, SoundSource.PLAYERS, 0.8F, 0.9F);
    }

    /**
     * Sends 30 enchanted-hit particles scattered randomly around the target, then plays a
     * resonance sound at its position.
     */
    private void spawnScanParticles(ServerLevel server, LivingEntity target) {
        RandomSource rand = server.random;
        for (int i = 0; i < 30; i++) {
            // Horizontal offsets span 1.5 times the hitbox width centred on the entity. The
            // vertical offset runs from the feet up to the full hitbox height.
            double ox = (rand.nextDouble() - 0.5) * target.getBbWidth() * 1.5;
            double oy = rand.nextDouble() * target.getBbHeight();
            double oz = (rand.nextDouble() - 0.5) * target.getBbWidth() * 1.5;
            server.sendParticles(ParticleTypes.ENCHANTED_HIT, target.getX() + ox, target.getY() + oy, target.getZ() + oz, 1, 0, 0, 0, 0);
        }
        server.playSound(null, target.blockPosition(), SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 0.4F, 1.3F);
    }

    /**
     * At 20 ticks per second, 400 ticks lets a single hold last 20 seconds.
     */
    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 400;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BOW;
    }

    /**
     * Holding Shift swaps the tooltip to the same translation key with a ".shift_down" suffix.
     * Otherwise the base key is shown.
     */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag flag) {
        String key = "tooltip.aspecti.scanner.tooltip";

        if (Minecraft.getInstance().hasShiftDown()) {
            tooltipAdder.accept(Component.translatable(key + ".shift_down"));
        } else {
            tooltipAdder.accept(Component.translatable(key));
        }
    }
}
