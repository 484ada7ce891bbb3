/*
 * Implements a magic staff item whose behaviour is picked by the staffType string given to the
 * constructor. On right-click, use works only on the server: it calls one active routine for the
 * type (repulsor, breaker, beam, tamer or floral), and when that routine returns true it sets the
 * cooldown from getCooldown and takes one durability point. The fields reach, strength and
 * advanced tune the routines: reach is the ray length, strength is push speed, beam damage and the
 * mining tier checked by canBreakBlock, and advanced widens areas and turns on the foil glint. The
 * aura type works passively through inventoryTick while held in the main hand. Tooltips are looked
 * up from a key built from staffType.
 */
package com.selriro.aspecti.item.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Each instance is set up once through the constructor; the type string decides which routine use
 * calls and which cooldown applies.
 */
public class StaffItem extends Item {
    /**
     * Compared by exact string in getCooldown, use and inventoryTick; a value that matches no case
     * gives zero cooldown and makes use do nothing.
     */
    public String staffType = "";
    /**
     * Length in blocks of the look ray used by the tamer, repulsor, breaker and beam routines; it
     * is also the starting closest-hit bound when a target is picked.
     */
    public double reach = 8.0;
    /**
     * Has a different meaning in each routine: push speed for the repulsor, damage per hit for the
     * beam, and mining tier in canBreakBlock. With the default 6.6 the breaker falls into the top
     * tier.
     */
    public double strength = 6.6;
    /**
     * Selects the stronger variant: larger radii and walls, different cooldowns, longer
     * regeneration, and the enchantment glint through isFoil.
     */
    public boolean advanced = false;

    public StaffItem(Properties properties, String staffType, double reach, double strength, boolean advanced) {
        super(properties);
        this.staffType = staffType;
        this.reach = reach;
        this.strength = strength;
        this.advanced = advanced;
    }

    // --- COOLDOWN SETTINGS ---
    public double getCooldown() {
        // Values are game ticks, since use passes the truncated result straight to addCooldown;
        // e.g. a plain repulsor gives 170 ticks, which is 8.5 seconds at 20 ticks per second.
        return switch ( staffType ) {
            case "repulsor" -> advanced ? 125.0 : 170.0;
            case "breaker" -> advanced ? 100.0 : 175.0;
            case "aura" -> 400.0;
            case "beam" -> advanced ? 25.0 : 50.0;
            case "tamer" -> advanced ? 60.0 : 100.0;
            // Unlike the other types, the advanced floral staff recharges more slowly (120 ticks)
            // than the plain one (80).
            case "floral" -> advanced ? 120.0 : 80.0;
            // Unknown types give 0, and use then adds no cooldown at all.
            default -> 0.0;
        };
    }
    // --- MINING POWER CHECK ---
    private boolean canBreakBlock(float hardness) {
        // Obsidian = 50.0, Stone = 1.5, Dirt = 0.5, Wood = 2.0

        if (hardness < 0.0f) return false;

        // A negative hardness, which getDestroySpeed reports for unbreakable blocks, has already
        // returned false above. The bands are tested from weakest upward and the first match
        // decides; e.g. strength 1.5 fails this test and may break hardness up to 5.
        if (strength< 1.0) {
            return hardness <= 3.0f; // Stone, sand, clay
        }
        if (strength < 2.0) {
            return hardness <= 5.0f; // up to deepslate, tuff, etc
        }
        // Strength 3 or more falls through to the last test, which admits anything strictly below
        // 50, so obsidian at exactly 50 is still refused.
        if (strength < 3.0) {
            return hardness <= 10.0f;
        }

        // Otherwise, treat as overpowered (max destructive capability)
        return hardness < 50.0f; // just under Obsidian
    }
    // --- FLOWER PLANTER ACTIVE ---
    public boolean activeFloral (Level level, Player player, InteractionHand hand) {
        // The grid is centred on the player's block: the ground is the layer under the feet and
        // flowers go at foot level, so only ground level with the player counts.
        BlockPos playerPos = player.blockPosition();
        // Radius 5 scans an 11 by 11 grid of columns (121), radius 15 a 31 by 31 grid (961).
        int radius = advanced ? 15 : 5;
        // Each shuffled spot is skipped when nextFloat is above this value, so about 30% of
        // candidate spots are tried.
        float plantChance = 0.30f;

        // Holds the stacks returned by the inventory; shrink is applied to these stacks directly
        // when a flower is placed.
        List<ItemStack> flowerStacks = new ArrayList<>();
        List<BlockPos> possibleSpots = new ArrayList<>();
        List<BlockPos> possibleCrops = new ArrayList<>();

        RandomSource rand = player.getRandom();

        // Collect all flowers from inventory
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack invStack = player.getInventory().getItem(i);
            if (!invStack.isEmpty() && invStack.is(ItemTags.FLOWERS)) {
                flowerStacks.add(invStack);
            }
        }

        // Collect possible plant & crop locations
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {

                BlockPos groundPos = playerPos.offset(x, -1, z);
                BlockPos plantPos = playerPos.offset(x, 0, z);

                // The first pass accepts grass, dirt or mycelium under an air block as a planting
                // spot.
                BlockState groundState = level.getBlockState(groundPos);
                BlockState plantState = level.getBlockState(plantPos);

                // Where a plant can be placed
                if ((groundState.is(Blocks.GRASS_BLOCK) || groundState.is(Blocks.DIRT) || groundState.is(Blocks.MYCELIUM)) && plantState.isAir()) {
                    possibleSpots.add(plantPos);
                }

                // Add crops for growth (bone-meal style)
                if (plantState.getBlock() instanceof BonemealableBlock growable) {
                    if (growable.isValidBonemealTarget(level, plantPos, plantState)) {
                        possibleCrops.add(plantPos);
                    }
                }
            }
        }

        // No flowers? No planting.
        if (flowerStacks.isEmpty()) {
            if (!level.isClientSide()) player.sendOverlayMessage(Component.literal("§7You have no flowers to plant."));
            // Returning false tells use to skip the cooldown and the durability loss.
            return false;
        }


        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {

                BlockPos groundPos = playerPos.offset(x, -1, z);
                BlockPos plantPos = playerPos.offset(x, 0, z);

                BlockState groundState = level.getBlockState(groundPos);
                BlockState plantState = level.getBlockState(plantPos);

                // The second pass also accepts moss as ground; contains stops spots already found
                // in the first pass from being listed twice.
                if ((groundState.is(Blocks.GRASS_BLOCK) || groundState.is(Blocks.DIRT) ||
                        groundState.is(Blocks.MYCELIUM) || groundState.is(Blocks.MOSS_BLOCK))
                        && plantState.isAir() && !possibleSpots.contains(plantPos)) {

                    possibleSpots.add(plantPos);
                }
            }
        }

        // Reached when no scanned column has suitable ground under air at foot level.
        if (possibleSpots.isEmpty()) {
            if (!level.isClientSide()) player.sendOverlayMessage(Component.literal("§7There is nowhere to plant."));
            return false;
        }

        // Shuffling spreads the flowers over the area instead of filling from the lowest x and z
        // corner first.
        Collections.shuffle(possibleSpots);

        int plantedCount = 0;

        for (BlockPos pos : possibleSpots) {

            if (rand.nextFloat() > plantChance) continue;

            // Stops once every gathered stack has been used up and removed from the list.
            if (flowerStacks.isEmpty()) break;

            // The pick is uniform over stacks, not flower kinds: with two poppy stacks and one
            // dandelion stack, a poppy is chosen two times in three.
            ItemStack chosenStack = flowerStacks.get(rand.nextInt(flowerStacks.size()));
            // Flower-tagged items that are not block items go to the else branch, which only
            // prunes empty stacks, so such an item can be picked again at later spots.
            if (!chosenStack.isEmpty() && chosenStack.getItem() instanceof BlockItem blockItem) {

                Block flowerBlock = blockItem.getBlock();
                // Only the block's default state is placed; if canSurvive fails on this ground the
                // spot is skipped and the stack is kept for later spots.
                BlockState flowerState = flowerBlock.defaultBlockState();

                // Must be valid on this ground block
                if (!flowerState.canSurvive(level, pos)) continue;

                // On the client nothing is placed, so plantedCount stays zero and the method
                // reports failure there; use calls it only on the server.
                if (level.isClientSide()) continue;

                // Flag 3 both updates neighbouring blocks and sends the change to clients.
                level.setBlock(pos, flowerState, 3);
                chosenStack.shrink(1);
                plantedCount++;

                // If stack is empty, remove it from the list
                if (chosenStack.isEmpty()) {
                    // Removing emptied stacks keeps the random pick above from choosing a stack
                    // with nothing left.
                    flowerStacks.remove(chosenStack);
                }

            } else {
                // Drop any emptied stacks from the list
                flowerStacks.removeIf(ItemStack::isEmpty);
            }
        }

        // Reached when every tried spot failed the chance roll or the survival test; returning
        // false spares the cooldown.
        if (plantedCount <= 0) {
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.literal("§7No flowers could be planted."));
            }
            return false;
        }

        // Success: Particles, sound, message
        if (!level.isClientSide()) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.BONE_MEAL_USE, SoundSource.PLAYERS, 0.7f, 1.1f);

            if (level instanceof ServerLevel sLevel) {
                // Twenty single particles are scattered within 2 blocks horizontally of the
                // player, half a block above the feet.
                for (int i = 0; i < 20; i++) {
                    double px = player.getX() + (rand.nextDouble() - 0.5) * 4.0;
                    double py = player.getY() + 0.5;
                    double pz = player.getZ() + (rand.nextDouble() - 0.5) * 4.0;
                    sLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER, px, py, pz, 1, 0, 0.1, 0, 0);
                }
            }
            player.sendOverlayMessage(Component.literal("§aYou planted " + plantedCount + " flowers."));
        }

        // --- AREA REGEN BUFF (not for caster) ---
        if (plantedCount >= 2 && !level.isClientSide()) {
            // Allies are buffed only when at least two flowers were placed, and the filter below
            // leaves out the caster.
            double allyRadius = advanced ? 12.0 : 5.0;
            // inflate grows the caster's box by allyRadius on every side, so allies must be within
            // about 5 or 12 blocks on each axis; the area is a box, not a sphere.
            List<ServerPlayer> nearbyPlayers = level.getEntitiesOfClass(
                    ServerPlayer.class,
                    player.getBoundingBox().inflate(allyRadius),
                    p -> p.isAlive() && p != player
            );

            for (ServerPlayer ally : nearbyPlayers) {
                // Amplifier 1 gives Regeneration II for the advanced staff and 0 gives level I.
                ally.addEffect(new MobEffectInstance(
                        MobEffects.REGENERATION,
                        advanced ? 180 : 100, // 5 sec normal, 9 sec advanced
                        advanced ? 1 : 0,     // amplifier
                        false, true, true
                ));

                ally.sendOverlayMessage(Component.literal("§d" + player.getName().getString() + "'s floral magic heals you..")
                );
            }
            // The caster's message is sent once, and only when at least one ally was found.
            if (!nearbyPlayers.isEmpty()) {
                player.sendOverlayMessage(Component.literal("§dYour floral magic restores nearby allies.")
                );
            }
        }

        return true;
    }

    // --- TAMER ACTIVE ---
    public boolean activeTamer(Level level, Player player, InteractionHand hand) {
        // Picks the nearest entity on the eye ray: a broad box around the whole ray finds
        // candidates cheaply, then each candidate's box is clipped against the exact segment.
        Vec3 eyePos = player.getEyePosition(1.0f);
        Vec3 lookVec = player.getLookAngle();

        // also easier to hit
        Vec3 endVec = eyePos.add(lookVec.scale(reach));
        // The padding of 1.0 widens the broad box so that entities whose padded hitboxes only just
        // touch the ray are still found as candidates.
        AABB aabb = new AABB(eyePos, endVec).inflate(1.0);

        Entity target = null;
        // Starting at reach means a hit must be strictly nearer than the ray length to count.
        double closest = reach;

        for (Entity entity : level.getEntities(player, aabb, e -> e.isPickable() && e != player)) {
            // The 0.3 padding makes small creatures easier to hit, and clip gives the point where
            // the segment enters the box; e.g. with hits at 3.2 and 5.0 blocks, the entity at 3.2
            // becomes the target.
            AABB box = entity.getBoundingBox().inflate(0.3);
            Optional<Vec3> optional = box.clip(eyePos, endVec);

            if (optional.isPresent()) {
                double dist = eyePos.distanceTo(optional.get());
                if (dist < closest) {
                    target = entity;
                    closest = dist;
                }
            }
        }

        if (target == null) {
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.literal("§7No creature found."));
            }
            return false;
        }

        boolean didSomething = false;

        // --- TAMING LOGIC ---
        if (target instanceof TamableAnimal tamable && !tamable.isTame()) {
            // tame is called before the side check, so ownership is set on whichever side runs
            // this; the sound, hearts and message happen only on the server.
            tamable.tame(player);

            if (!level.isClientSide()) {
                level.playSound(
                        null,
                        tamable.blockPosition(),
                        SoundEvents.ENCHANTMENT_TABLE_USE,
                        SoundSource.PLAYERS,
                        0.6f,
                        1.1f
                );

                if (level instanceof ServerLevel sLevel) {
                    sLevel.sendParticles(
                            ParticleTypes.HEART,
                            tamable.getX(),
                            tamable.getY() + 0.8,
                            tamable.getZ(),
                            8,
                            0.35, 0.35, 0.35,
                            0.0
                    );
                }

                player.sendOverlayMessage(Component.literal("§dYou tamed " + tamable.getName().getString() + "!"));
            }

            didSomething = true;
        }

        // --- HEALING LOGIC (animals that can't be tamed right now) ---
        else if (target instanceof Animal || target instanceof TamableAnimal) {
            // Reached for tamed tamables and for any other animal; both are living entities, so
            // this test always passes for them.
            if (target instanceof LivingEntity living) {
                // E.g. an animal with 10 max health gets 5 health back, added to its current
                // health.
                float healAmount = living.getMaxHealth() * 0.50f; // 50% heal
                living.heal(healAmount);

                // Heal particles
                spawnHealParticles(level, living);

                level.playSound(
                        null,
                        living.blockPosition(),
                        SoundEvents.PLAYER_LEVELUP,
                        SoundSource.PLAYERS,
                        0.6f,
                        1.2f
                );

                player.sendOverlayMessage(Component.literal("§aYou healed " + living.getName().getString() + "!"));
                didSomething = true;
            }
        }

        // --- NOTHING HAPPENS ---
        if (!didSomething && !level.isClientSide()) {
            player.sendOverlayMessage(Component.literal("§7Nothing happened."));
        }

        // False for targets that are neither untamed tamables nor animals, such as monsters or
        // players, so use spends no cooldown or durability on them.
        return didSomething;
    }

    // --- REPULSOR ACTIVE ---
    public boolean activeRepulsor (Level level, Player player, InteractionHand hand) {
        // Uses the same ray pick as activeTamer, so the same reach, padding and nearest-hit rules
        // apply.
        Vec3 eyePos = player.getEyePosition(1.0f);
        Vec3 lookVec = player.getLookAngle();

        // also easier to hit
        Vec3 endVec = eyePos.add(lookVec.scale(reach));
        AABB aabb = new AABB(eyePos, endVec).inflate(1.0);

        Entity target = null;
        double closest = reach;

        for (Entity entity : level.getEntities(player, aabb, e -> e.isPickable() && e != player)) {
            AABB box = entity.getBoundingBox().inflate(0.3);
            Optional<Vec3> optional = box.clip(eyePos, endVec);

            if (optional.isPresent()) {
                double dist = eyePos.distanceTo(optional.get());
                if (dist < closest) {
                    target = entity;
                    closest = dist;
                }
            }
        }

        if (target != null) {
            // The direction runs from the player's position to the target's, so the push points
            // away from the caster, tilting up or down when their heights differ.
            Vec3 pushDir = target.position().subtract(player.position()).normalize();
            // The scaled vector replaces the target's velocity instead of adding to it; with
            // strength 6.6 the target starts moving at 6.6 blocks per tick.
            target.setDeltaMovement(pushDir.scale(strength));

            level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 0.5f, 1.2f);
            player.sendOverlayMessage(Component.literal("§bYou pushed " + target.getName().getString() + "!"));
            return true;
        }
        // No entity on the ray means false, so no cooldown or durability is spent.
        return false;
    }

    // --- BREAKER ACTIVE ---
    public boolean activeBreaker (Level level, Player player, InteractionHand hand) {
        Vec3 eyePos = player.getEyePosition(1.0F);
        // Walks along the look ray one block at a time and at each step carves a small wall of
        // blocks that faces the look direction.
        Vec3 lookVec = player.getLookAngle().normalize();

        // The plain staff clears a 2 by 2 wall at each step, the advanced one 3 by 3.
        int width = advanced ? 3 : 2;  // horizontal width
        int height = advanced ? 3 : 2; // vertical height

        boolean brokeAny = false;

        // Go forward from player in direction they're looking
        for (double d = 0; d <= reach; d += 1.0) {

            // Steps run from d = 0 to reach inclusive, so reach 8 samples nine points, the first
            // inside the player's eye block.
            Vec3 forward = eyePos.add(lookVec.scale(d));
            BlockPos centerPos = BlockPos.containing(forward);

            // Determine the best axis for the wall
            Direction dir = Direction.getNearest(
                    (int)Math.round(lookVec.x),
                    (int)Math.round(lookVec.y),
                    (int)Math.round(lookVec.z),
                    Direction.NORTH
            );

            // The look vector is rounded per component to pick a facing, with NORTH passed as the
            // fallback; only that facing's axis is kept, to orient the wall.
            Direction.Axis axis = dir.getAxis();

            // Build wall of blocks (width x height)
            for (int x = -(width / 2); x <= (width - 1) / 2; x++) {
                // Columns span -(width/2) to (width-1)/2: width 2 gives -1 and 0, width 3 gives -1
                // to 1, so even widths reach one block further to the negative side. Rows start at
                // the ray point and go upward, or along Z when the axis is vertical.
                for (int y = 0; y < height; y++) {

                    BlockPos targetPos;

                    if (axis == Direction.Axis.X) {
                        // Wall perpendicular to X (facing east/west)
                        targetPos = centerPos.offset(0, y, x);
                    } else if (axis == Direction.Axis.Z) {
                        // Wall perpendicular to Z (facing north/south)
                        targetPos = centerPos.offset(x, y, 0);
                    } else {
                        // Vertical wall when looking basically straight up/down
                        targetPos = centerPos.offset(x, 0, y);
                    }

                    BlockState state = level.getBlockState(targetPos);

                    // Skip air
                    if (state.isAir()) continue;

                    // Permission check
                    if (!level.mayInteract(player, targetPos) || !player.mayBuild()) continue;

                    // getDestroySpeed gives the block's hardness at this position, which
                    // canBreakBlock compares with the staff's tier.
                    float hardness = state.getDestroySpeed(level, targetPos);

                    // Mining power gate
                    if (!canBreakBlock(hardness)) continue;

                    // Break block
                    if (!level.isClientSide()) {
                        // Passing true makes the block drop its items, and the break is credited
                        // to the player.
                        level.destroyBlock(targetPos, true, player);
                        // brokeAny is set only on the server, so on the client this method always
                        // returns false.
                        brokeAny = true;
                    }
                }
            }
        }

        // VFX
        if (brokeAny) {
            if (!level.isClientSide()) {
                level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.STONE_BREAK, SoundSource.PLAYERS, 0.6f, 1.0f);
                player.sendOverlayMessage(Component.literal(
                        advanced ? "§bAn arcane blast carved a path ahead!" : "§7The staff clears your way..."
                ));
            }
        } else if (!level.isClientSide()) {
            player.sendOverlayMessage(Component.literal("§7No breakable blocks ahead."));
        }

        // True only if at least one block broke, so a swing through empty air costs no cooldown.
        return brokeAny;
    }

    // --- BEAM ACTIVE ---
    public boolean activeBeam(Level level, Player player, InteractionHand hand) {
        Vec3 eyePos = player.getEyePosition(1.0f);
        Vec3 lookVec = player.getLookAngle().normalize();

        // Half-block steps mean reach 8 gives 17 sample points from the eye outward; each one
        // spawns particles and, on the server, tests a one-block cube around itself.
        double step = 0.5;
        boolean hitSomething = false;

        for (double d = 0; d <= reach; d += step) {

            Vec3 point = eyePos.add(lookVec.scale(d));

            // --- Particles ---
            if (level instanceof ServerLevel sLevel) {
                sLevel.sendParticles(
                        ParticleTypes.SOUL_FIRE_FLAME,
                        point.x, point.y, point.z,
                        3, 0.0, 0.0, 0.0, 0.0
                );
            } else {
                // The else branch covers a level that is not a ServerLevel, where particles are
                // spawned locally with no velocity.
                level.addParticle(ParticleTypes.SOUL_FIRE_FLAME, point.x, point.y, point.z, 0, 0, 0);
            }

            // Server-side damage logic
            if (!level.isClientSide()) {

                // Small AOE hitbox
                AABB hitbox = new AABB(
                        point.x - 0.5, point.y - 0.5, point.z - 0.5,
                        point.x + 0.5, point.y + 0.5, point.z + 0.5
                );

                // Neighbouring cubes overlap by half a block, so an entity can be found at several
                // sample points and hurt is called once for each; no block check is made along the
                // ray.
                for (Entity e : level.getEntities(player, hitbox, e -> e.isAlive() && e != player)) {
                    // Only living entities take damage, slowness and fire; other entities are
                    // passed over. Slowness amplifier 2 is level III, and 120 ticks of fire is 6
                    // seconds.
                    if (e instanceof LivingEntity living) {

                        // Raw magic damage (not fire so the staff actually damages)
                        living.hurt(
                                level.damageSources().magic(),
                                (float) strength
                        );

                        // Apply slowness
                        living.addEffect(new MobEffectInstance(
                                MobEffects.SLOWNESS,
                                6, // ticks
                                2,   // strength amplifier
                                true,
                                false
                        ));
                        // Set them on proper fire
                        living.igniteForTicks(120);

                        hitSomething = true;
                    }
                }
            }
        }

        // Sound / message
        if (!level.isClientSide()) {
            // The sound and message happen once per use, after the whole ray has been processed.
            level.playSound(null,
                    player.getX(), player.getY(), player.getZ(),
                    SoundEvents.FIRE_EXTINGUISH,
                    SoundSource.PLAYERS,
                    0.4f, 1.3f);

            player.sendOverlayMessage(Component.literal(
                    hitSomething
                            ? "§dThe beam sears your foes!"
                            : "§7The beam hums quietly..."
            ));
        }

        return true; // beams always act as "used"
    }

    // --- ENCHANT EFFECT ---
    @Override
    public boolean isFoil(ItemStack stack) {
            // Advanced staves show the enchantment glint whether or not the stack carries any
            // enchantments.
            return advanced;
        }

    // --- CLICKING ---
    @Override
    public InteractionResult use (Level level, Player player, InteractionHand hand) {
            // All the logic below runs on the server; on the client the method just returns
            // SUCCESS.
            ItemStack stack = player.getItemInHand(hand);
            if (!level.isClientSide()) {
                // Sneaking skips the active but still returns SUCCESS, so no cooldown or
                // durability is spent.
                if(player.isSteppingCarefully()) {
                    return InteractionResult.SUCCESS;
                }
                // The cooldown is checked through the stack, so while it runs a use only shows the
                // recharge message.
                if(player.getCooldowns().isOnCooldown(stack)) {
                    player.sendOverlayMessage(Component.literal("Staff recharging..."));
                    return InteractionResult.SUCCESS;
                }
                boolean used = false;
                // Types with no case here, aura among them, leave used false.
                switch(staffType) {
                    case "repulsor" -> used = activeRepulsor(level, player, hand);
                    case "breaker" -> used = activeBreaker(level, player, hand);
                    case "beam" -> used = activeBeam(level, player, hand);
                    case "tamer" -> used = activeTamer(level, player, hand);
                    case "floral" -> used = activeFloral(level, player, hand);
                }
                if(used) {
                    // The double from getCooldown is truncated to whole ticks; a result of zero
                    // skips addCooldown.
                    int cooldownTicks = (int)getCooldown();
                    if(cooldownTicks > 0) {
                        player.getCooldowns().addCooldown(stack, cooldownTicks);
                    }
                    // One durability point is taken through the equipment slot that matches the
                    // hand that used the staff.
                    stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                }
            }
            return InteractionResult.SUCCESS;
        }

    // --- PASSIVE EFFECT ---
    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {
            // Only server players are affected; for any other holder the method returns at once.
            if (!(entity instanceof ServerPlayer player)) return;

            // Comparing with MAINHAND also covers a null slot, which the annotation allows, and
            // any position other than the main hand.
            boolean isHolding = (slot == EquipmentSlot.MAINHAND);

            // --- AURA PASSIVE ONLY WHEN HOLDING IN HAND ---
            if (isHolding && "aura".equals(staffType)) {

                // Skip if gliding or creative
                if (player.isFallFlying() || player.isCreative()) return;

                // Self buff while held
                player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 2,  2, false, false, true));
                // These two-tick effects are renewed every tick while the staff is held, so they
                // end almost at once when it leaves the main hand or the player glides or is in
                // creative. Slowness amplifier 2 is level III, Resistance 1 is level II.
                player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 2, 1, false, false, true));
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 2,  0, false, false, true));

                // Party buff nearby players
                List<ServerPlayer> nearby = level.getEntitiesOfClass(
                        ServerPlayer.class,
                        player.getBoundingBox().inflate(2.0),
                        p -> p.isAlive() && p != player
                );
                // Allies whose boxes fall within the caster's box grown by 2 blocks get Resistance
                // at amplifier 4 (level V) and Regeneration I, also renewed every tick.
                for (ServerPlayer ally : nearby) {
                    ally.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 2, 4,false, false, true));
                    ally.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 2, 0,false, false, true));
                }

                // VFX every second (20 game ticks)
                if (level.getGameTime() % 20L == 0L) {

                    // Beacon hum sound
                    level.playSound(
                            null,
                            player.getX(),
                            player.getY(),
                            player.getZ(),
                            SoundEvents.BEACON_AMBIENT,
                            SoundSource.PLAYERS,
                            0.3f,
                            1.2f
                    );

                    // Soft magical particles around player
                    for (int i = 0; i < 15; i++) {
                        // Once the game time is a multiple of 20, once a second, fifteen particles
                        // are spread within 1.5 blocks horizontally and 0.5 to 2 blocks above the
                        // feet.
                        double x = player.getX() + (level.getRandom().nextDouble() - 0.5) * 3.0;
                        double y = player.getY() + 0.5 + level.getRandom().nextDouble() * 1.5;
                        double z = player.getZ() + (level.getRandom().nextDouble() - 0.5) * 3.0;
                        level.sendParticles(
                                ParticleTypes.ENCHANT,
                                x, y, z,
                                1, 0, 0.05, 0,
                                0
                        );
                    }
                }
            }
        }
    // --- TOOLTIPS ---
    @Override
    public void appendHoverText(
            ItemStack stack,
            TooltipContext context,
            TooltipDisplay display,
            Consumer<Component> tooltipAdder,
            net.minecraft.world.item.TooltipFlag flag
    ) {
        // E.g. staffType beam gives the key tooltip.aspecti.beam.tooltip, and holding Shift
        // switches to tooltip.aspecti.beam.tooltip.shift_down.
        String keyBase = "tooltip.aspecti." + staffType + ".tooltip"; // Tooltip keys stored in lang file

        // The Shift state is read from the client Minecraft instance, not from the flag or context
        // passed in.
        if (Minecraft.getInstance().hasShiftDown()) {
            tooltipAdder.accept(Component.translatable(keyBase + ".shift_down"));
        } else {
            tooltipAdder.accept(Component.translatable(keyBase));
        }
    }

    /**
     * Draws hearts over an entity; the tamer's healing branch calls it.
     */
    private void spawnHealParticles(Level level, LivingEntity entity) {
        // Particles are sent only from a ServerLevel; on any other level nothing is shown.
        if (!(level instanceof ServerLevel sLevel)) return;

        // Ten points lie within 0.3 blocks horizontally and up to 1 block above the feet; each
        // sends 4 hearts with zero spread, so 40 hearts sit on 10 spots.
        for (int i = 0; i < 10; i++) {
            double dx = entity.getX() + (sLevel.getRandom().nextDouble() - 0.5) * 0.6;
            double dy = entity.getY() + sLevel.getRandom().nextDouble() * 1.0;
            double dz = entity.getZ() + (sLevel.getRandom().nextDouble() - 0.5) * 0.6;

            sLevel.sendParticles(
                    ParticleTypes.HEART,
                    dx, dy, dz,
                    4,
                    0.0, 0.0, 0.0,
                    0.0
            );
        }
    }
}
