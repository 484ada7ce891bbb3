// Plain stand-in of the game's Level for running the aspecti mod; not the real game code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;

/**
 * The world: blocks in a map (air where nothing is set), block entities, one pending scheduled tick
 * per position, entities in a list with int ids, a game clock and a seeded random source. Particles,
 * sounds and level events are only counted in recordedParticles / recordedSounds.
 */
public abstract class Level implements LevelAccessor {
    public final RandomSource random;
    public final Map<String, Integer> recordedParticles = new LinkedHashMap<>();
    public final Map<String, Integer> recordedSounds = new LinkedHashMap<>();
    protected final MinecraftServer server;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<BlockPos, ScheduledTick> scheduledTicks = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    private int nextEntityId = 1;
    private DamageSources damageSources;

    protected record ScheduledTick(Block block, long dueTime) {
    }

    protected Level(MinecraftServer server, long seed) {
        this.server = server;
        this.random = RandomSource.create(seed);
    }

    /**
     * This is always false here, so every caller takes the server branch; in the game it is true
     * on the client's copy of the world.
     */
    public boolean isClientSide() {
        return false;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.INSTANCE;
    }

    public DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new DamageSources();
        }
        return damageSources;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    /**
     * Puts the state at pos. A new block drops the old block entity and makes its own when it is an
     * EntityBlock; then the new state's onPlace runs. Returns false when nothing changed.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags argument is ignored, so no neighbour updates or client sync follow, and unlike
        // the game no build-height check can reject pos.
        BlockState oldState = getBlockState(pos);
        if (oldState == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (oldState.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
                if (blockEntity != null) {
                    blockEntity.setLevel(this);
                    blockEntities.put(pos, blockEntity);
                }
            }
        }
        state.onPlace(this, pos, oldState, false);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null);
    }

    /** Replaces the block with air; with dropBlock its drops, as broken with no tool, fall as items. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        // Unlike the game, this plays no break effect and never leaves a fluid behind: the spot
        // always becomes air.
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock) {
            Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, ItemStack.EMPTY);
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Schedules block's tick at pos after delay ticks, unless a tick is already pending there. */
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        // Ticks are keyed by position alone, so a pending tick of any block stops a new one there;
        // the game keeps one per position and block.
        scheduledTicks.putIfAbsent(pos, new ScheduledTick(block, gameTime + delay));
    }

    /** No spawn protection or claims in the stand-in: everyone may interact everywhere. */
    public boolean mayInteract(Entity entity, BlockPos pos) {
        return true;
    }

    // ---- entities ----

    public boolean addFreshEntity(Entity entity) {
        // This always succeeds and hands out the id here; in the game an entity gets its id when
        // it is constructed.
        entity.setId(nextEntityId++);
        entities.add(entity);
        return true;
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id && !entity.isRemoved()) {
                return entity;
            }
        }
        return null;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> predicate) {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(area) && predicate.test(entity)) {
                result.add(entity);
            }
        }
        return result;
    }

    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, AABB area, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity.isRemoved() || !entity.getBoundingBox().intersects(area)) {
                continue;
            }
            T cast = test.tryCast(entity);
            if (cast != null && predicate.test(cast)) {
                result.add(cast);
            }
        }
        return result;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(area)
                    && predicate.test(type.cast(entity))) {
                result.add(type.cast(entity));
            }
        }
        return result;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, entity -> true);
    }

    // ---- particles, sounds, level events (recorded, not drawn) ----

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // The game's server-side addParticle does nothing, while here each call counts one.
        recordParticle(particle, 1);
    }

    protected void recordParticle(ParticleOptions particle, int count) {
        Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType());
        recordedParticles.merge(id != null ? id.toString() : String.valueOf(particle), count, Integer::sum);
    }

    public void levelEvent(int type, BlockPos pos, int data) {
        recordedParticles.merge("level_event/" + type, 1, Integer::sum);
    }

    public void playSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource category) {
        playSound(source, pos, sound, category, 1.0F, 1.0F);
    }

    public void playSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playSound(source, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, category, volume, pitch);
    }

    public void playSound(@Nullable Entity source, double x, double y, double z, SoundEvent sound, SoundSource category,
                          float volume, float pitch) {
        recordedSounds.merge(sound.location().toString(), 1, Integer::sum);
    }
}
