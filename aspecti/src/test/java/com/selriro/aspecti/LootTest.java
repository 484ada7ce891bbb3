/*
 * Checks the mod's loot at two levels. The first is the pool entries the table-load handler adds,
 * rolled from the table with rollPools. The second is the global loot modifiers, reached through
 * Loot.roll or a real player kill in the test world. Most tests roll a table thousands of times
 * and hand the hit count to near, which accepts a share lying within a slack of an expected
 * chance. Other tests run the data generator into a temporary folder and compare it file by file
 * with the committed resources, and feed altered copies of a committed modifier JSON to the codec.
 * countDrops discards each dropped item it finds, so every kill is counted with no earlier drops
 * left in the world.
 */
package com.selriro.aspecti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.selriro.aspecti.item.ModItem;
import com.selriro.aspecti.loot.AddItemModifier;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.DataGen;
import standin.Loot;

class LootTest {
    /**
     * The x coordinate where the shard test puts the player; each pillager is spawned two blocks
     * further along x.
     */
    private static final double X = 5000.5;

    /**
     * Builds an id in the default minecraft namespace, so "entities/zombie" names the vanilla
     * zombie loot table.
     */
    private static Identifier table(String path) {
        return Identifier.withDefaultNamespace(path);
    }

    /** The table as the mod's LootTableLoadEvent handler filled it, rolled without the global modifiers. */
    private static List<ItemStack> rollPools(String path) {
        ServerLevel level = TestWorld.level();
        // A new LootContext is built on each call, drawing on the level's random, so repeated
        // calls give separate rolls of the same table.
        return Loot.getTable(table(path)).getRandomItems(new LootContext(table(path), level, level.getRandom(), null, null));
    }

    private static List<ItemStack> of(List<ItemStack> loot, Item item) {
        // Keeps only the stacks of one item, in order; callers count stacks with size(), so a
        // stack of two counts once unless getCount is read.
        return loot.stream().filter(s -> s.is(item)).toList();
    }

    private static void near(double expected, int hits, int n, double slack, String what) {
        // Passes when hits / n lies strictly within slack of expected; for example 900 hits in
        // 2000 give 0.45, which is 0.01 from 0.46 and passes a slack of 0.05, while 800 give 0.40
        // and fail.
        double share = (double) hits / n;
        assertTrue(Math.abs(share - expected) < slack, what + ": " + share + " not near " + expected);
    }

    @Test
    void bastionTreasurePoolsRollAsWritten() {
        // one and two record whether each allowed count turned up at least once over all rolls, so
        // a count function that only ever gives 1 fails at the end.
        int n = 2000, oblivium = 0, deck = 0, dagger = 0, staff = 0;
        boolean one = false, two = false;
        for (int i = 0; i < n; i++) {
            List<ItemStack> loot = rollPools("chests/bastion_treasure");
            List<ItemStack> ob = of(loot, ModItem.OBLIVIUM.get());
            assertTrue(ob.size() <= 2, "two rolls give at most two oblivium stacks");
            for (ItemStack s : ob) {
                assertTrue(s.getCount() == 1 || s.getCount() == 2, "count 1 to 2");
                one |= s.getCount() == 1;
                two |= s.getCount() == 2;
            }
            List<ItemStack> decks = of(loot, ModItem.STACKED_DECK.get());
            assertTrue(decks.size() <= 1 && decks.stream().allMatch(s -> s.getCount() == 1), "one deck, no count function");
            // The loot size must equal the sum of the four mod items' stacks, so any other stack
            // in the rolled pools fails the test.
            assertEquals(loot.size(), ob.size() + decks.size() + of(loot, ModItem.REAPERS_DAGGER.get()).size()
                    + of(loot, ModItem.BREAKER_STAFF.get()).size(), "only the mod's four items");
            // oblivium counts chests holding any oblivium, while deck, dagger and staff add up
            // stacks; the deck is capped at one per chest above.
            oblivium += ob.isEmpty() ? 0 : 1;
            deck += decks.size();
            dagger += of(loot, ModItem.REAPERS_DAGGER.get()).size();
            staff += of(loot, ModItem.BREAKER_STAFF.get()).size();
        }
        assertTrue(one && two, "both counts of the count function");
        // The expected share is 1 - 0.44 x 0.44 = 0.8064, the chance that not both rolls miss when
        // each of the two misses with chance 0.44.
        near(1 - 0.44 * 0.44, oblivium, n, 0.05, "oblivium in a chest");
        near(0.46, deck, n, 0.05, "stacked deck");
        near(0.06, dagger, n, 0.025, "reaper's dagger");
        near(0.06, staff, n, 0.025, "breaker staff");
    }

    @Test
    void aSharedRollPicksOneOfThePassedEntriesAndUnnamedTablesStayEmpty() {
        int n = 20000, blood = 0, repellent = 0;
        for (int i = 0; i < n; i++) {
            List<ItemStack> loot = rollPools("entities/zombie");
            // At most one stack per roll shows that blood and repellent come from a single roll
            // that picks one entry, not from separate pools.
            assertTrue(loot.size() <= 1, "one roll, one pick: " + loot);
            blood += of(loot, ModItem.ZOMBIE_BLOOD.get()).size();
            repellent += of(loot, ModItem.ZOMBIE_REPELLENT.get()).size();
        }
        // Over 20000 rolls, 0.05 expects about 1000 blood stacks; slack 0.01 accepts 801 to 1199.
        near(0.05, blood, n, 0.01, "zombie blood");
        near(0.01, repellent, n, 0.004, "zombie repellent");
        // Cows get neither a pool nor a modifier, so both the pool roll and Loot.roll, which the
        // modifier tests also use, must come back empty.
        for (int i = 0; i < 200; i++) {
            assertTrue(rollPools("entities/cow").isEmpty());
            assertTrue(Loot.roll(table("entities/cow"), TestWorld.level()).isEmpty(), "no pool and no modifier for cows");
        }
    }

    @Test
    void zombifiedPiglinsRollThePigmenRepellentPool() {
        int n = 20000, hits = 0;
        for (int i = 0; i < n; i++) {
            hits += of(rollPools("entities/zombified_piglin"), ModItem.PIGMEN_REPELLENT.get()).size();
        }
        // With n = 20000 and slack 0.004 the share must lie strictly between 0.006 and 0.014, that
        // is 121 to 279 stacks.
        near(0.01, hits, n, 0.004, "pigmen repellent");
    }

    @Test
    void dataGeneratorWritesTheCommittedFiles(@TempDir Path out) throws Exception {
        // The generator gets the temporary folder as its only argument and writes there, leaving
        // the committed tree untouched.
        DataGen.main(new String[]{out.toString()});
        // A relative path, resolved against the working directory the test runs in.
        Path committed = Path.of("src/generated/resources");
        List<Path> written = files(out);
        // Both lists come sorted from files and are compared relative to their roots, so a
        // missing, extra or renamed file fails here before any contents are read.
        assertEquals(files(committed).stream().map(committed::relativize).toList(),
                written.stream().map(out::relativize).toList(), "the same files as committed");
        for (Path file : written) {
            // Contents are compared as whole strings, so a change in formatting or key order in
            // any JSON file fails too.
            assertEquals(Files.readString(committed.resolve(out.relativize(file))), Files.readString(file), file.toString());
        }
        JsonObject list = JsonParser.parseString(Files.readString(
                out.resolve("data/neoforge/loot_modifiers/global_loot_modifiers.json"))).getAsJsonObject();
        // The list names 82 modifiers and the folder holds 83 files: one file per modifier plus
        // the list itself.
        assertEquals(82, list.getAsJsonArray("entries").size());
        assertEquals(83, written.size(), "one file per add, and the list");
    }

    private static List<Path> files(Path root) throws Exception {
        // The Files.walk stream holds directories open until closed, hence try-with-resources;
        // directories are dropped and sorting makes the order stable for the comparison.
        try (Stream<Path> walk = Files.walk(root)) {
            return walk.filter(Files::isRegularFile).sorted().toList();
        }
    }

    @Test
    void theShardNeedsAPlayerKill() {
        ServerPlayer player = TestWorld.reset(X, 64, 0.5);
        ServerLevel level = TestWorld.level();
        List<IGlobalLootModifier> modifiers = Loot.getModifiers();
        // The loaded modifiers number 82, the same as the generated list, and each one is an
        // AddItemModifier.
        assertEquals(82, modifiers.size());
        assertTrue(modifiers.stream().allMatch(m -> m instanceof AddItemModifier));
        int kills = 300, shards = 0;
        for (int i = 0; i < kills; i++) {
            LivingEntity pillager = (LivingEntity) EntityType.PILLAGER.create(level);
            pillager.setPos(X + 2, 64, 0.5);
            level.addFreshEntity(pillager);
            // Health 1 lets the single attack kill the pillager, so every drop counted comes from
            // a player kill.
            pillager.setHealth(1);
            player.attack(pillager);
            assertTrue(pillager.isRemoved(), "the player's hit kills it");
            // countDrops also clears the dropped items, so the next kill starts from none.
            shards += countDrops(level, ModItem.EMERALD_SHARD.get());
        }
        // With only 300 kills the slack is wide: the share must fall strictly between 0.08 and
        // 0.22, that is 25 to 65 shards.
        near(0.15, shards, kills, 0.07, "emerald shard from player kills");
        for (int i = 0; i < 100; i++) {
            LivingEntity pillager = (LivingEntity) EntityType.PILLAGER.create(level);
            pillager.setPos(X + 2, 64, 0.5);
            level.addFreshEntity(pillager);
            // kill involves no player, so not one shard may drop in 100 tries.
            pillager.kill(level);
            assertEquals(0, countDrops(level, ModItem.EMERALD_SHARD.get()), "killed, but not by a player");
        }
        for (int i = 0; i < 2000; i++) {
            // Loot.roll gives the pillager table no player killer either, so 2000 rolls must yield
            // no shard.
            assertTrue(of(Loot.roll(table("entities/pillager"), level), ModItem.EMERALD_SHARD.get()).isEmpty());
        }
    }

    /** Counts and removes the dropped stacks of an item. */
    private static int countDrops(ServerLevel level, Item item) {
        int found = 0;
        for (Entity entity : level.getAllEntities()) {
            // Every live ItemEntity is discarded whether it matches or not, so other items do not
            // pile up between kills; a stack counts as one whatever its size.
            if (entity instanceof ItemEntity drop && !drop.isRemoved()) {
                found += drop.getItem().is(item) ? 1 : 0;
                drop.discard();
            }
        }
        return found;
    }

    @Test
    void modifiersKeepToTheirTableChanceAndBonus() {
        ServerLevel level = TestWorld.level();
        int n = 5000, armorer = 0, rods = 0;
        for (int i = 0; i < n; i++) {
            List<ItemStack> loot = Loot.roll(table("chests/village/village_armorer"), level);
            // Any stack other than a single oblivium fails, with the whole roll shown in the
            // message.
            assertTrue(loot.stream().allMatch(s -> s.is(ModItem.OBLIVIUM.get()) && s.getCount() == 1), loot.toString());
            armorer += loot.size();
            for (ItemStack rod : of(Loot.roll(table("entities/blaze"), level), ModItem.PURE_ROD.get())) {
                assertTrue(rod.getCount() <= 2);
                // Only stacks of exactly two rods are counted, the base count of 1 plus a bonus of
                // 1; single rods pass the check above but add nothing.
                rods += rod.getCount() == 2 ? 1 : 0;
            }
        }
        // 0.04 of 5000 chests is 200 stacks; slack 0.015 accepts 126 to 274.
        near(0.04, armorer, n, 0.015, "armorer oblivium");
        near(0.09, rods, n, 0.025, "pure rods of 1 + bonus 1");
    }

    @Test
    void theModifierCodecRejectsBadData() throws Exception {
        // Reads the committed generated file from the working directory, the same tree the
        // generator test compares against.
        String json = Files.readString(Path.of("src/generated/resources/data/aspecti/loot_modifiers/pure_rod_from_blaze.json"));
        JsonObject file = JsonParser.parseString(json).getAsJsonObject();
        IGlobalLootModifier decoded = IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, file).getOrThrow();
        // Re-encoding the decoded modifier must reproduce the file's JSON exactly, field order
        // included, since the two are compared as strings.
        assertEquals(file.toString(), IGlobalLootModifier.DIRECT_CODEC.encodeStart(JsonOps.INSTANCE, decoded).getOrThrow().toString());
        List<JsonObject> bad = new ArrayList<>();
        // Three broken copies: an item id absent from the registry, an unknown modifier type, and
        // bonus removed; a null second value means remove that key.
        for (String[] change : new String[][]{{"item", "aspecti:no_such_item"}, {"type", "aspecti:no_such_modifier"}, {"bonus", null}}) {
            // deepCopy keeps each change off the parsed file, so every bad copy differs from the
            // original in one place only.
            JsonObject copy = file.deepCopy();
            if (change[1] == null) copy.remove(change[0]); else copy.addProperty(change[0], change[1]);
            bad.add(copy);
        }
        for (JsonObject copy : bad) {
            // getOrThrow turns a decode error into IllegalStateException, so each broken copy must
            // fail to parse.
            assertThrows(IllegalStateException.class,
                    () -> IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, copy).getOrThrow(), copy.toString());
        }
    }
}
