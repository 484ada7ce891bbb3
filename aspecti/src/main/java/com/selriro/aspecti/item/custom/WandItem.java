/*
 * Implements a wand whose right-click on a block does several server-side jobs in one pass:
 * charging insulated stone, recording a home on charged stone or a magic relay, teleporting above
 * that home from certain metal blocks, turning cobblestone into bricks, and then healing a living
 * target in the player's line of sight. The home lives on the item stack in the COORDINATES data
 * component, so the setting and teleport steps talk only through the stack. Healing picks its
 * target with getLookTarget and shows hearts through spawnHealParticles, and each heal starts a
 * cooldown that blocks the next heal. awardAdvancement completes mod advancements after charging
 * and after a teleport attempt.
 */
package com.selriro.aspecti.item.custom;

import com.selriro.aspecti.block.ModBlocks;
import com.selriro.aspecti.component.ModDataComponentTypes;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WandItem extends Item {

    public WandItem(Properties properties) {
        super(properties);
    }

    /**
     * Completes the advancement aspecti:<id> by awarding every criterion still remaining; it
     * returns quietly if there is no server or the id is not registered, and does nothing once the
     * advancement is done, so repeat calls are harmless.
     */
    private void awardAdvancement(ServerPlayer player, String id) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        AdvancementHolder adv = server.getAdvancements().get(
                Identifier.fromNamespaceAndPath("aspecti", id)
        );
        if (adv == null) return;
        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(adv);
        if (!progress.isDone()) {
            for (String c : progress.getRemainingCriteria()) {
                player.getAdvancements().award(adv, c);
            }
        }
    }

    /**
     * Acts only on the server; the client side returns SUCCESS with no effect. The block checks
     * are separate ifs tested against the block read once before any change, so charging insulated
     * stone does not also set a home in the same click. After the block steps the method goes on
     * to the heal step, so one click can both change a block and heal a target.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();

        BlockPos pos = context.getClickedPos();
        Block clickedBlock = level.getBlockState(context.getClickedPos()).getBlock();

        if (!level.isClientSide()) {

            if (clickedBlock == ModBlocks.INSULATED_STONE.get()) {
                level.setBlock(pos, ModBlocks.CHARGED_STONE.get().defaultBlockState(), 3);
                // Charging costs 3 durability; the callback runs only if the wand breaks,
                // reporting which hand's item broke.
                context.getItemInHand().hurtAndBreak(3, (ServerLevel) level, (ServerPlayer) context.getPlayer(),
                        item -> context.getPlayer().onEquippedItemBroken(item, LivingEntity.getSlotForHand(context.getHand())));
                level.playSound(null, context.getClickedPos(), SoundEvents.GRINDSTONE_USE, SoundSource.BLOCKS);
                awardAdvancement((ServerPlayer) context.getPlayer(), "charged_stone");
            }

            if (clickedBlock == ModBlocks.CHARGED_STONE.get() || clickedBlock == ModBlocks.MAGIC_RELAY.get()) {
                // Stores the clicked position as the home; a later click overwrites it, so only
                // the latest home is kept.
                context.getItemInHand().set(ModDataComponentTypes.COORDINATES.get(), context.getClickedPos());
                context.getPlayer().sendOverlayMessage(Component.literal("Home set! Right click a metal block to return!"));
            }

            // A metal block counts only if it is one of these five and the player may destroy its
            // default state, since a trip home from charged stone removes it.
            if (clickedBlock.canEntityDestroy(clickedBlock.defaultBlockState(), level, pos, context.getPlayer()) &&
                    (clickedBlock == Blocks.COPPER_BLOCK ||
                    clickedBlock == Blocks.IRON_BLOCK ||
                    clickedBlock == Blocks.GOLD_BLOCK ||
                    clickedBlock == Blocks.DIAMOND_BLOCK ||
                    clickedBlock == Blocks.QUARTZ_BLOCK)) {
                BlockPos destination = context.getItemInHand().get(ModDataComponentTypes.COORDINATES.get());
                if (destination != null) {
                    Block destinationBlock = level.getBlockState(destination).getBlock();
                    BlockPos respawnPos = destination.above();

                    // The home is checked at teleport time because the block may have changed
                    // since it was recorded, for example after an earlier trip turned charged
                    // stone back into insulated stone.
                    if (destinationBlock != ModBlocks.CHARGED_STONE.get() && destinationBlock != ModBlocks.MAGIC_RELAY.get()) {
                        context.getPlayer().sendOverlayMessage(
                                Component.literal("Cannot teleport. Home block must be charged stone."));
                    } else {
                        Player player = context.getPlayer();
                        BlockPos respawnHeadPos = respawnPos.above();

                        // The player needs two air blocks above the home, for feet and head;
                        // sneaking skips this check.
                        if ((Blocks.AIR == level.getBlockState(respawnPos).getBlock() &&
                                Blocks.AIR == level.getBlockState(respawnHeadPos).getBlock()) ||
                                player.isSteppingCarefully()) {

                            context.getItemInHand().hurtAndBreak(3, (ServerLevel) level, (ServerPlayer) context.getPlayer(), item -> context.getPlayer().onEquippedItemBroken(item, LivingEntity.getSlotForHand(context.getHand())));
                            // Adding 0.5 to x and z centres the player on the block, e.g. a home
                            // at (10, 64, -3) lands the player at (10.5, 65, -2.5).
                            player.teleportTo(respawnPos.getX() + 0.5, respawnPos.getY(), respawnPos.getZ() + 0.5);
                            level.playSound(null, respawnPos, SoundEvents.AMETHYST_CLUSTER_HIT, SoundSource.BLOCKS);

                            // A charged-stone home reverts to insulated stone after one trip and
                            // must be recharged, and the metal block is used up. A magic relay home
                            // stays usable.
                            if (destinationBlock == ModBlocks.CHARGED_STONE.get()) {
                                level.destroyBlock(pos, false);
                                level.setBlock(destination, ModBlocks.INSULATED_STONE.get().defaultBlockState(), 3);
                            }
                        } else {
                            context.getPlayer().sendOverlayMessage(
                                    Component.literal("Home respawn area is blocked. Shift right click to teleport anyway."));
                        }
                        // Reached whenever the home block is valid, whether or not the area above
                        // it was clear.
                        awardAdvancement((ServerPlayer) context.getPlayer(), "wand_teleport");
                    }
                }
            }

            if (clickedBlock == Blocks.COBBLESTONE || clickedBlock == Blocks.COBBLED_DEEPSLATE) {

                BlockState newState = null;

                if (clickedBlock == Blocks.COBBLESTONE) {
                    newState = Blocks.STONE_BRICKS.defaultBlockState();
                } else {
                    newState = Blocks.DEEPSLATE_BRICKS.defaultBlockState();
                }
                if (newState != null) {
                    level.setBlock(pos, newState, 3);
                    // Pitch is 1.0 plus up to 0.3 at random, so repeated reshaping sounds slightly
                    // different.
                    level.playSound(
                            null,
                            pos,
                            SoundEvents.STONE_BUTTON_CLICK_ON,
                            SoundSource.BLOCKS,
                            0.8F,
                            1.0F + level.getRandom().nextFloat() * 0.3F
                    );

                    // Reshaping costs 1 durability, against 3 for charging or teleporting.
                    context.getItemInHand().hurtAndBreak(1, (ServerLevel) level, (ServerPlayer) context.getPlayer(), item -> context.getPlayer().onEquippedItemBroken(item, LivingEntity.getSlotForHand(context.getHand())));
                    context.getPlayer().sendOverlayMessage(Component.literal("§7The stone reshapes under your touch..."));
                }
            }

            Player player = context.getPlayer();
            ItemStack stack = context.getItemInHand();

            // The cooldown gates only the heal step; the block actions above have already run by
            // this point.
            if (player.getCooldowns().isOnCooldown(stack)) {
                player.sendOverlayMessage(Component.literal("§7The wand is recharging..."));
                return InteractionResult.SUCCESS;
            }

            Vec3 eyePos = player.getEyePosition(1.0F);
            Vec3 lookVec = player.getLookAngle();
            // The target ray runs 6 blocks from the eyes along the look direction.
            Vec3 endPos = eyePos.add(lookVec.scale(6.0D));

            Entity target = this.getLookTarget(level, player, eyePos, endPos);

            if (target == null) return InteractionResult.SUCCESS;

            boolean used = false;

            // UNIFIED HEALING: Both animals and tamed pets heal 50%
            if ((target instanceof Animal || target instanceof TamableAnimal) && target instanceof LivingEntity living) {
                // Heals half of maximum health, e.g. 5 for an animal with 10 max health.
                float healAmount = living.getMaxHealth() * 0.5f;

                living.heal(healAmount);
                this.spawnHealParticles(level, living);
                level.playSound(null, living.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.6F, 1.2F);

                player.sendOverlayMessage(Component.literal("§aYou healed " + living.getName().getString() + "!"));
                // 60 ticks is three seconds at the normal 20 ticks per second.
                player.getCooldowns().addCooldown(stack, 60);
                used = true;
            }

            // PLAYER HEALING
            else if (target instanceof Player other && other != player) {
                // Other players get a flat 8 health, four hearts, plus Regeneration II for 200
                // ticks, with the wand user recorded as the effect's source.
                other.heal(8.0F);
                this.spawnHealParticles(level, other);
                other.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 1), player);

                level.playSound(null, other.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.8F, 1.5F);
                player.sendOverlayMessage(Component.literal("§bYou restored " + other.getName().getString() + "'s vitality!"));

                used = true;
                // A player heal locks the wand for 1200 ticks, one minute, twenty times the animal
                // cooldown.
                player.getCooldowns().addCooldown(stack, 1200);
            }

            if (used) {
                // A heal costs 2 durability, using the overload that breaks the item in the slot
                // of the hand used.
                stack.hurtAndBreak(2, player, LivingEntity.getSlotForHand(context.getHand()));
            }

            return InteractionResult.SUCCESS;
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Finds the nearest alive LivingEntity, other than the player, whose hitbox grown by 0.3 on
     * each side is crossed by the segment from start to end. A broad box around the segment, grown
     * by 1, limits the search; each hit is ranked by distance from start to its entry point, and
     * only hits nearer than 6 count, matching the ray length. Returns null when nothing is hit.
     */
    private Entity getLookTarget(Level level, Player player, Vec3 start, Vec3 end) {
        AABB aabb = new AABB(start, end).inflate(1.0D);
        Entity result = null;
        double closest = 6.0D;

        for (Entity e : level.getEntities(player, aabb, ent -> ent instanceof LivingEntity && ent.isAlive() && ent != player)) {
            AABB box = e.getBoundingBox().inflate(0.3D);

            Optional<Vec3> clip = box.clip(start, end);

            if (clip.isPresent()) {
                double dist = start.distanceTo(clip.get());
                if (dist < closest) {
                    result = e;
                    closest = dist;
                }
            }
        }
        return result;
    }

    /**
     * Server only: sends 10 bursts of 4 heart particles, each placed within 0.3 of the entity
     * horizontally and up to 1 block above its feet, with zero spread so the 4 share that point.
     */
    private void spawnHealParticles(Level level, LivingEntity entity) {
        if (level instanceof ServerLevel sLevel) {
            for (int i = 0; i < 10; i++) {
                double dx = entity.getX() + (sLevel.getRandom().nextDouble() - 0.5) * 0.6;
                double dy = entity.getY() + sLevel.getRandom().nextDouble() * 1.0;
                double dz = entity.getZ() + (sLevel.getRandom().nextDouble() - 0.5) * 0.6;
                sLevel.sendParticles(ParticleTypes.HEART, dx, dy, dz, 4, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    /**
     * Reads the client's shift key to choose between the detailed and the short translated tooltip
     * line.
     */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> consumer, TooltipFlag flag) {
        if (Minecraft.getInstance().hasShiftDown()) {
            consumer.accept(Component.translatable("tooltip.aspecti.wand.tooltip.shift_down"));
        } else {
            consumer.accept(Component.translatable("tooltip.aspecti.wand.tooltip"));
        }
    }
}
