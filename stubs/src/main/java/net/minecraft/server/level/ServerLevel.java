// Plain stand-in of the game's ServerLevel for running the aspecti mod; not the real game code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    /** A chunk section of 4096 blocks gets 3 random ticks per game tick, so each block has a 3 in 4096 chance. */
    private static final int RANDOM_TICKS_PER_4096 = 3;

    public ServerLevel(MinecraftServer server, long seed) {
        super(server, seed);
    }

    /**
     * One game tick: clock +1, due scheduled block ticks, random ticks, block entity tickers, then
     * every entity's tick, then removed entities are dropped.
     */
    public void tick() {
        gameTime++;
        runScheduledTicks();
        runRandomTicks();
        // Block entities tick before entities here, while the game ticks them after the entities.
        runBlockEntities();
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    private void runScheduledTicks() {
        List<BlockPos> due = new ArrayList<>();
        for (Map.Entry<BlockPos, ScheduledTick> entry : scheduledTicks.entrySet()) {
            if (entry.getValue().dueTime() <= gameTime) {
                due.add(entry.getKey());
            }
        }
        // Equal due times run in map order here; the game also orders them by tick priority and by
        // the order they were scheduled.
        due.sort(Comparator.comparingLong(pos -> scheduledTicks.get(pos).dueTime()));
        List<ScheduledTick> ticks = new ArrayList<>();
        for (BlockPos pos : due) {
            ticks.add(scheduledTicks.remove(pos));
        }
        for (int i = 0; i < due.size(); i++) {
            BlockPos pos = due.get(i);
            BlockState state = getBlockState(pos);
            // A tick is for the block that asked for it; if the block changed since, it is dropped.
            if (state.getBlock() == ticks.get(i).block()) {
                state.tick(this, pos, random);
            }
        }
    }

    private void runRandomTicks() {
        List<BlockPos> ticking = new ArrayList<>();
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            if (entry.getValue().isRandomlyTicking()) {
                ticking.add(entry.getKey());
            }
        }
        for (BlockPos pos : ticking) {
            // Each randomly ticking block rolls its own chance here; the game instead picks random
            // positions in each chunk section, so one block can be picked twice in a tick.
            if (random.nextInt(4096) < RANDOM_TICKS_PER_4096) {
                BlockState state = getBlockState(pos);
                if (state.isRandomlyTicking()) {
                    state.randomTick(this, pos, random);
                }
            }
        }
    }

    private void runBlockEntities() {
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            BlockPos pos = blockEntity.getBlockPos();
            BlockState state = getBlockState(pos);
            if (blockEntities.get(pos) == blockEntity && state.getBlock() instanceof EntityBlock entityBlock) {
                tickBlockEntity(entityBlock, pos, state, blockEntity, blockEntity.getType());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, BlockPos pos, BlockState state, BlockEntity blockEntity,
                                                         BlockEntityType<T> type) {
        BlockEntityTicker<T> ticker = block.getTicker(this, state, type);
        if (ticker != null) {
            ticker.tick(this, pos, state, (T) blockEntity);
        }
    }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        recordParticle(particle, Math.max(count, 1));
        // Returns the requested count here; the game returns how many players it sent the
        // particles to.
        return count;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> result = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && !entity.isRemoved()) {
                result.add(player);
            }
        }
        return result;
    }

    public Iterable<Entity> getAllEntities() {
        return new ArrayList<>(entities);
    }
}
