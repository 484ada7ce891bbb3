/*
 * A netherite-tier sword that keeps a soul count on its stack through SoulUtil and turns that
 * count into power. Melee hits in hurtEnemy add souls. Above 1000 souls a hit may add or raise one
 * enchantment from a fixed pool, at a cost of 900 souls. getAttackDamageBonus and appendHoverText
 * both derive extra damage from the same two inputs, souls and enchantment count, so a change to
 * one formula should be mirrored in the other. A right-click while not crouching spends 35 souls
 * on blinkStrike, a 30-block raycast that teleports the player past the nearest living entity in
 * view.
 */
package com.selriro.aspecti.item.custom;

import com.selriro.aspecti.item.ModItem;
import com.selriro.aspecti.item.util.SoulUtil;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ObliviumsEdgeItem extends Item {
    public ObliviumsEdgeItem(Properties props) {
        // The sword properties take attack damage 2 and speed -2.1 with the netherite material,
        // durability is set explicitly to 3500, and repairs take the OBLIVIUM item.
        super(props.sword(ToolMaterial.NETHERITE, 2f, -2.1f).rarity(Rarity.RARE).fireResistant().repairable(ModItem.OBLIVIUM.get()).durability(3500));
    }
    // Enchantments the blade can absorb or upgrade
    private static final List<ResourceKey<Enchantment>> POSSIBLE_ENCHANTS = List.of(
            Enchantments.SHARPNESS,       // permanent damage
            Enchantments.SMITE,           // extra vs undead
            Enchantments.UNBREAKING,      // durability
            Enchantments.MENDING,         // passive self-heal over time
            Enchantments.FIRE_ASPECT,     // proc effects
            Enchantments.KNOCKBACK,
            Enchantments.LOOTING,
            Enchantments.MENDING,
            Enchantments.BREACH,
            Enchantments.SWEEPING_EDGE,
            Enchantments.SMITE
    );

    /**
     * Runs only on the server and only when the player is not crouching. The soul check needs more
     * than 35, so 36 is the minimum. The 35-soul cost is taken only when blinkStrike reports a
     * hit, so a miss costs nothing.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (!level.isClientSide() && !player.isCrouching()) {
            if(SoulUtil.getSouls(stack) > 35) {
                if(blinkStrike(level, player, hand)) {
                    level.playSound(null, player.blockPosition(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 0.3f, 1.3f);
                    SoulUtil.removeSouls(stack, 35);
                }
            } else {
                // Shows the shortfall against 36: with 30 souls the message asks for 6 more.
                player.displayClientMessage(Component.literal("§bNot enough souls to blink strike.. You need " + (36 - SoulUtil.getSouls(stack)) + " more."), true);
            }
        }

        // SUCCESS is returned on both sides and in every branch, including misses, crouching and
        // too few souls.
        return InteractionResult.SUCCESS;
    }

    /**
     * Reads the attacking player's main-hand stack, not a stack passed in, so the bonus follows
     * whatever is held in the main hand. Float division keeps fractions: 2500 souls and 3
     * enchantments give 2.5 + 3 = 5.5 before the superclass bonus is added.
     */
    @Override
    public float getAttackDamageBonus(Entity target, float baseDamage, DamageSource source) {
        float bonus = 0f;
        if(source.getEntity() instanceof Player player) {
            ItemStack stack = player.getMainHandItem();
            int souls = SoulUtil.getSouls(stack);
            bonus += Math.min(souls / 1000f, 10); // 1000 souls = 1 extra damage, max 10 bonus
            if (stack.isEnchanted()) {
                int enchantCount = stack.getEnchantments().size();
                bonus += enchantCount; // 1 damage per enchant
            }
        }

        // The superclass bonus is added last, so any vanilla bonus stacks on top of the soul and
        // enchantment share.
        bonus += super.getAttackDamageBonus(target, baseDamage, source);
        return bonus;
    }


    /**
     * This and the following use-related overrides only delegate to Item and add no behaviour.
     */
    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return super.getUseDuration(stack, entity);
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return super.getUseAnimation(stack);
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        return super.releaseUsing(stack, level, entity, timeLeft);
    }

    @Override
    public void onStopUsing(ItemStack stack, LivingEntity user, int timeLeft) {
        super.onStopUsing(stack, user, timeLeft);
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        super.onUseTick(level, entity, stack, remainingUseDuration);
    }

    /**
     * Instant raycast teleport to a target in the direction you're looking.
     * If an entity is hit, teleports just behind them.
     * If no entity, shows a message and returns false.
     */
    public boolean blinkStrike(Level level, Player player, InteractionHand hand) {
        // The ray starts at the eye and runs 30 blocks along the look vector. The broad-phase box
        // spans the whole segment plus one block, so entities beside the ray are fetched before
        // the exact test.
        Vec3 eyePos = player.getEyePosition(1.0F);
        Vec3 lookVec = player.getLookAngle();
        double reach = 30.0; // max target range
        Vec3 endVec = eyePos.add(lookVec.scale(reach));

        // Expand search box
        AABB area = new AABB(eyePos, endVec).inflate(1.0);

        // Find closest hit entity
        Entity target = null;
        // Starting at the full reach means only intersections within 30 blocks can be chosen.
        double closest = reach;

        // Each candidate's box is enlarged by 0.3 before clipping, which widens the hit area of
        // small entities, and the intersection point nearest the eye wins. The player is excluded
        // both by the getEntities argument and by the predicate.
        for (Entity e : level.getEntities(player, area, e -> e.isAlive() && e != player && e.isPickable())) {
            AABB box = e.getBoundingBox().inflate(0.3);
            Optional<Vec3> optional = box.clip(eyePos, endVec);
            if (optional.isPresent()) {
                double dist = eyePos.distanceTo(optional.get());
                if (dist < closest) {
                    closest = dist;
                    target = e;
                }
            }
        }

        // Only a LivingEntity counts. If the nearest pickable entity is something else, the method
        // falls through to the no-target message even when a living entity lies further along the
        // ray.
        if (target instanceof LivingEntity living) {
            // On the client this branch returns true without side effects; use calls blinkStrike
            // only on the server.
            if (!level.isClientSide()) {
                // Teleport to a position behind the target
                Vec3 behind = target.position()
                        .add(0, 0, 0)
                        .add(player.getLookAngle().scale(1.5));

                // The player lands 1.5 blocks past the target along their look direction, at
                // the target's feet height. The vertical part of the look vector is ignored for Y.
                player.teleportTo(behind.x, target.getY(), behind.z);

                // VFX + SFX
                ((ServerLevel) level).sendParticles(ParticleTypes.ELECTRIC_SPARK,
                        target.getX(), target.getY() + 1, target.getZ(), 20, 0.3, 0.5, 0.3, 0.05);
                level.playSound(null, target.blockPosition(), SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS, 0.4f, 1.2f);

                // Apply effects + minor damage
                living.hurt(player.level().damageSources().playerAttack(player), 2.0f);
                // Slowness amplifier 2 is level III, lasting 100 ticks (five seconds). The 2
                // damage above is credited to the player as a player attack.
                living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 2));
            }
            return true;
        }

        if (!level.isClientSide()) {
            player.displayClientMessage(Component.literal("§7No target in range."), true);
        }
        return false;
    }



    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        super.hurtEnemy(stack, target, attacker);
        RandomSource rand = attacker.getRandom();

        // random soul gain per hit
        int soulGain = 5 + rand.nextInt(6);
        // The first roll gives 5–10 and this adds 0–3, so a plain hit yields 5–13 souls.
        soulGain += rand.nextInt(4);
        // bonus if we kill it
        if (target.isDeadOrDying() && target.getMaxHealth() > 10.0f) {
            // Applies only when the target has more than 10 max health and is dead or dying after
            // the hit, turning 5–13 into 25–65.
            soulGain *= 5;
        }

        // add souls
        SoulUtil.addSouls(stack, soulGain);

        // check level-ups
        int itemSouls = SoulUtil.getSouls(stack);

        // if enough souls have been gathered, then evolve the blade randomly.
        if (itemSouls > 1000 && attacker instanceof Player player) {
            // Makes up to POSSIBLE_ENCHANTS.size() uniform random draws. A draw already at max
            // level is skipped. The first draw that adds or raises an enchantment charges 900
            // souls and returns, so at most one change happens per hit.
            if (!attacker.level().isClientSide()) {
                for (int i = 0; i < POSSIBLE_ENCHANTS.size(); i++) {
                    ResourceKey<Enchantment> enchantKey = POSSIBLE_ENCHANTS.get(rand.nextInt(POSSIBLE_ENCHANTS.size()));

                    // Look up the registered enchantment holder
                    Holder.Reference<Enchantment> enchantHolder = attacker.level().registryAccess()
                            .lookupOrThrow(Registries.ENCHANTMENT)
                            .getOrThrow(enchantKey);

                    Enchantment enchant = enchantHolder.value();
                    int maxLevel = enchant.getMaxLevel();
                    // A level of 0 means the stack lacks the enchantment, which selects the
                    // new-enchantment branch below.
                    int currentLevel = stack.getEnchantments().getLevel(enchantHolder);

                    // Already has it?
                    if (currentLevel > 0 && currentLevel < maxLevel) {
                        // Upgrade by 1
                        stack.enchant(enchantHolder, currentLevel + 1);
                        player.displayClientMessage(Component.literal("§dThe blade's " + Enchantment.getFullname(enchantHolder, currentLevel + 1).getString() + " power grows stronger."), true);
                        // An upgrade or a new enchantment costs 900 souls.
                        SoulUtil.removeSouls(stack, 900);
                        // Returning here also skips the 10000 cap below, so the cap runs only on
                        // hits that did not evolve the blade.
                        return;
                    } else if (currentLevel == 0) {
                        // New enchantment (1-max)
                        int level = 1 + rand.nextInt(Math.max(1, maxLevel));
                        // The level is 1 to maxLevel inclusive: for max level 5, nextInt(5) gives
                        // 0–4, so 1–5. Math.max keeps the nextInt bound at least 1.
                        stack.enchant(enchantHolder, level);
                        player.displayClientMessage(Component.literal("§dYour blade absorbs power: " + Enchantment.getFullname(enchantHolder, level).getString()), true);
                        SoulUtil.removeSouls(stack, 900);
                        return;
                    }
                }
            }
        }

        // Uses the count read before any evolution and clamps the stored souls to 10000. That
        // count is also where the attack bonus's soul share reaches its limit of 10.
        if (itemSouls > 10000) {
            SoulUtil.setSouls(stack, 10000);
        }
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity target) {
        return super.onLeftClickEntity(stack, player, target);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return super.isFoil(stack);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return super.useOn(context);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flags) {
        // Mirrors getAttackDamageBonus but truncates the soul share to an int: 2500 souls and 3
        // enchantments show +5, while attacks get 5.5.
        int souls = SoulUtil.getSouls(stack);
        int bonus = 0;

        // Base soul-based damage bonus
        bonus += (int) Math.min(souls / 1000f, 10f);

        // Add enchantment count as flat damage
        if (stack.isEnchanted()) {
            int enchantCount = stack.getEnchantments().size();
            bonus += enchantCount;
        }

        // Reads client key state, so this runs client-side. Both branches show souls and the bonus
        // line; holding shift swaps the translated summary for the explanation lines.
        if(Minecraft.getInstance().hasShiftDown()) {
            tooltip.accept(Component.literal("§bSouls: §f" + souls));
            if (bonus > 0) {
                tooltip.accept(Component.translatable("§9+" + bonus + " Attack damage§r"));
            }
            tooltip.accept(Component.translatable("Gain §bSouls§f from hitting and killing creatures."));
            tooltip.accept(Component.translatable("Every 1000 Souls adds a random enchant."));

        } else {
            tooltip.accept(Component.literal("§bSouls: §f" + souls));
            if (bonus > 0) {
                tooltip.accept(Component.translatable("§9+" + bonus + " Attack damage§r"));
            }
            tooltip.accept(Component.translatable("tooltip.aspecti.obliviums_dagger.tooltip"));
        }
    }

}
