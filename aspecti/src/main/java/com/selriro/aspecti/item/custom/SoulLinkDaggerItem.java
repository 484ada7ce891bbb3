/*
 * A diamond-tier sword item that, when used, links the player to the living entity under their
 * crosshair, then keeps that link alive through a bow-style hold. use ray-casts for a target and
 * stores a flag plus the target's entity id in the player's persistent data, then starts item use.
 * From then on, onUseTick runs each server tick to check the target and draw particles. The link
 * is dropped when the target is dead or gone, farther than 14 blocks, or out of sight, and also on
 * a crouch-use, on release, or when inventoryTick finds the dagger no longer held. The two
 * persistent-data keys are the only shared state, and clearLink removes both.
 */
package com.selriro.aspecti.item.custom;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SoulLinkDaggerItem extends Item {
    /**
     * Ray length in blocks for forming a link; an existing link is only broken beyond 14 blocks in
     * onUseTick.
     */
    private static final double LINK_RANGE = 12.0D;
    /**
     * Returned as the use duration, so a single hold can last up to 1000 ticks, which is 50
     * seconds at 20 ticks per second.
     */
    private static final int MAX_USE_DURATION = 1000;

    public SoulLinkDaggerItem(Properties props) {
        // Applies sword stats from the diamond material with a 2.0 attack damage bonus and a -1.8
        // attack speed modifier, plus epic rarity, fire resistance and 1000 durability.
        super(
                props
                        .sword(ToolMaterial.DIAMOND, 2.0F, -1.8F)
                        .rarity(Rarity.EPIC)
                        .fireResistant()
                        .durability(1000)
        );
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Crouch-use clears the link on both sides but plays the sound and shows the message only
        // from the server, and it never starts item use.
        if (player.isCrouching()) {
            clearLink(player);
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.literal("§7Soul link released."));
                level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_CLUSTER_BREAK, SoundSource.PLAYERS, 0.6F, 1.2F);
            }
            return InteractionResult.SUCCESS;
        }

        if (!level.isClientSide()) {
            LivingEntity target = findTarget(level, player, LINK_RANGE);

            if (target == null) {
                player.sendOverlayMessage(Component.literal("§7No target found."));
                return InteractionResult.SUCCESS;
            }

            // The id is the target's runtime entity id, and every other method reads or clears
            // these same two keys, so renaming a key means changing it everywhere.
            CompoundTag data = player.getPersistentData();
            data.putBoolean("SoulLinkActive", true);
            data.putInt("SoulLinkTargetId", target.getId());

            player.sendOverlayMessage(Component.literal("§dA soul link has been formed."));
            level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.2F, 1.3F);

            // First startup burst
            if (level instanceof ServerLevel server) {
                server.sendParticles(
                        ParticleTypes.SOUL_FIRE_FLAME,
                        target.getX(),
                        target.getY() + 1.0D,
                        target.getZ(),
                        3,
                        0.25D,
                        0.35D,
                        0.25D,
                        0.02D
                );
            }

            // Start "using" so onUseTick runs every tick like a bow draw.
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return MAX_USE_DURATION;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BOW;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) {
            return;
        }

        if (level.isClientSide()) {
            return;
        }

        CompoundTag data = player.getPersistentData();

        if (!data.getBoolean("SoulLinkActive").orElse(false)) {
            return;
        }

        // A missing id falls back to -1, and anything that does not resolve to a living entity is
        // handled by the check below.
        Entity rawTarget = level.getEntity(data.getInt("SoulLinkTargetId").orElse(-1));

        // A target that has died, unloaded or turned into a non-living entity ends both the link
        // and the held use.
        if (!(rawTarget instanceof LivingEntity target) || !target.isAlive()) {
            clearLink(player);
            player.stopUsingItem();
            player.sendOverlayMessage(Component.literal("§7Your soul link has faded."));
            return;
        }

        double distance = player.distanceTo(target);

        // An existing link holds a little beyond the range it was formed at
        if (distance > 14.0D) {
            clearLink(player);
            player.stopUsingItem();
            player.sendOverlayMessage(Component.literal("§7Your target slipped too far away."));
            return;
        }

        // This is checked every tick, so any block coming between the two breaks the link at once.
        if (!player.hasLineOfSight(target)) {
            clearLink(player);
            player.stopUsingItem();
            player.sendOverlayMessage(Component.literal("§7Your soul link was broken by line of sight."));
            return;
        }

        // The cast holds because the client already returned above.
        spawnLinkParticles((ServerLevel) level, player, target);
    }

    /**
     * Fires when the player lets go. Data is cleared on both sides, but the message is sent only
     * from the server.
     */
    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) {
            clearLink(player);

            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.literal("§7Soul link released."));
            }
        }

        return true;
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        if (!(entity instanceof Player player)) {
            return;
        }

        CompoundTag data = player.getPersistentData();

        if (!data.getBoolean("SoulLinkActive").orElse(false)) {
            return;
        }

        // This is an identity check. Only this exact stack in a hand keeps the link; another
        // dagger with the same contents does not, though a dagger carried elsewhere leaves the
        // link to the one in use.
        boolean holdingMain = player.getMainHandItem() == stack;
        boolean holdingOff = player.getOffhandItem() == stack;

        // This runs only on the server, since level is a ServerLevel, and it clears data only;
        // unlike onUseTick it sends no message and does not stop use.
        if (!holdingMain && !holdingOff && !(player.getUseItem().getItem() instanceof SoulLinkDaggerItem)) {
            clearLink(player);
            return;
        }
    }

    /**
     * Casts a ray from the eyes along the look direction, gathers living, pickable entities in the
     * ray's box grown by 1, and keeps the one whose box, grown by 0.3, the ray enters nearest. For
     * example, hits at 5 and 8 blocks pick the 5-block entity. A hit exactly at range never beats
     * the starting closest value, and null means nothing was hit.
     */
    private LivingEntity findTarget(Level level, Player player, double range) {
        Vec3 eyePos = player.getEyePosition(1.0F);
        Vec3 lookVec = player.getLookAngle();
        Vec3 endVec = eyePos.add(lookVec.scale(range));
        AABB aabb = new AABB(eyePos, endVec).inflate(1.0D);

        Entity target = null;
        double closest = range;

        for (Entity entity : level.getEntities(player, aabb,
                e -> e.isPickable() && e != player && e instanceof LivingEntity living && living.isAlive())) {
            AABB box = entity.getBoundingBox().inflate(0.3D);
            Optional<Vec3> optional = box.clip(eyePos, endVec);

            if (optional.isPresent()) {
                double dist = eyePos.distanceTo(optional.get());

                if (dist < closest) {
                    closest = dist;
                    target = entity;
                }
            }
        }

        return target instanceof LivingEntity living ? living : null;
    }

    /**
     * Interpolates five points from the player's eyes to the target's eyes at t = 0, 0.25, 0.5,
     * 0.75 and 1. One enchant particle is emitted at each even step, that is, at the start, the
     * midpoint and the target.
     */
    private void spawnLinkParticles(ServerLevel level, Player player, LivingEntity target) {
        Vec3 start = player.getEyePosition();
        Vec3 end = target.getEyePosition();
        Vec3 diff = end.subtract(start);

        int steps = 4;

        for (int i = 0; i <= steps; i++) {
            double t = i / (double) steps;
            Vec3 point = start.add(diff.scale(t));


            if (i % 2 == 0) {
                level.sendParticles(
                        ParticleTypes.ENCHANT,
                        point.x,
                        point.y,
                        point.z,
                        1,
                        0.02D,
                        -0.25D,
                        0.02D,
                        0.0D
                );
            }
        }
    }

    /**
     * With both keys gone, getBoolean falls back to false, which onUseTick and inventoryTick treat
     * as no link.
     */
    private void clearLink(Player player) {
        CompoundTag data = player.getPersistentData();
        data.remove("SoulLinkActive");
        data.remove("SoulLinkTargetId");
    }
    /**
     * Returns true for every enchantment offered, whatever the item.
     */
    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        return true;
    }
    @Override
    public void appendHoverText(
            ItemStack itemStack,
            TooltipContext tooltipContext,
            TooltipDisplay tooltipDisplay,
            Consumer<Component> consumer,
            TooltipFlag tooltipFlag
    ) {
        // Uses fixed keys, with the .shift_down variant shown while Shift is held on the client.
        if (Minecraft.getInstance().hasShiftDown()) {
            consumer.accept(Component.translatable("tooltip.aspecti.soul_link_dagger.tooltip.shift_down"));
            return;
        }
        consumer.accept(Component.translatable("tooltip.aspecti.soul_link_dagger.tooltip"));
    }
}
