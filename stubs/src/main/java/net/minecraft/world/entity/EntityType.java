// Plain stand-in of the game's EntityType for running the aspecti mod; not the real game code.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;

public class EntityType<T extends Entity> implements EntityTypeTest<Entity, T> {
    /**
     * Every hostile type but piglin_brute is a plain Monster here, whereas the game gives each its
     * own class and behaviour.
     */
    public static final EntityType<Monster> ZOMBIE = register("zombie", Monster::new, 0.6f, 1.95f, 20);
    public static final EntityType<Monster> ZOMBIE_VILLAGER = register("zombie_villager", Monster::new, 0.6f, 1.95f, 20);
    public static final EntityType<Monster> HUSK = register("husk", Monster::new, 0.6f, 1.95f, 20);
    public static final EntityType<Monster> DROWNED = register("drowned", Monster::new, 0.6f, 1.95f, 20);
    public static final EntityType<Monster> SKELETON = register("skeleton", Monster::new, 0.6f, 1.99f, 20);
    public static final EntityType<Monster> STRAY = register("stray", Monster::new, 0.6f, 1.99f, 20);
    public static final EntityType<Monster> WITHER_SKELETON = register("wither_skeleton", Monster::new, 0.7f, 2.4f, 20);
    public static final EntityType<Monster> SPIDER = register("spider", Monster::new, 1.4f, 0.9f, 16);
    public static final EntityType<Monster> CAVE_SPIDER = register("cave_spider", Monster::new, 0.7f, 0.5f, 12);
    public static final EntityType<Monster> CREEPER = register("creeper", Monster::new, 0.6f, 1.7f, 20);
    public static final EntityType<Monster> ENDERMAN = register("enderman", Monster::new, 0.6f, 2.9f, 40);
    public static final EntityType<Monster> BLAZE = register("blaze", Monster::new, 0.6f, 1.8f, 20);
    public static final EntityType<Monster> PHANTOM = register("phantom", Monster::new, 0.9f, 0.5f, 20);
    public static final EntityType<Monster> PIGLIN = register("piglin", Monster::new, 0.6f, 1.95f, 16);
    public static final EntityType<Monster> ZOMBIFIED_PIGLIN = register("zombified_piglin", Monster::new, 0.6f, 1.95f, 20);
    public static final EntityType<PiglinBrute> PIGLIN_BRUTE = register("piglin_brute", PiglinBrute::new, 0.6f, 1.95f, 50);
    public static final EntityType<Monster> PILLAGER = register("pillager", Monster::new, 0.6f, 1.95f, 24);
    public static final EntityType<Monster> VINDICATOR = register("vindicator", Monster::new, 0.6f, 1.95f, 24);
    public static final EntityType<Monster> EVOKER = register("evoker", Monster::new, 0.6f, 1.95f, 24);
    public static final EntityType<Monster> ILLUSIONER = register("illusioner", Monster::new, 0.6f, 1.95f, 32);
    public static final EntityType<Monster> WITCH = register("witch", Monster::new, 0.6f, 1.95f, 26);
    public static final EntityType<Monster> RAVAGER = register("ravager", Monster::new, 1.95f, 2.2f, 100);
    /**
     * Every slime and magma cube gets one fixed size and health here, whereas in the game both
     * scale with each one's size.
     */
    public static final EntityType<Monster> SLIME = register("slime", Monster::new, 2.04f, 2.04f, 16);
    public static final EntityType<Monster> MAGMA_CUBE = register("magma_cube", Monster::new, 2.04f, 2.04f, 16);
    public static final EntityType<Monster> GHAST = register("ghast", Monster::new, 4.0f, 4.0f, 10);
    public static final EntityType<Monster> HOGLIN = register("hoglin", Monster::new, 1.4f, 1.4f, 40);
    public static final EntityType<Monster> ZOGLIN = register("zoglin", Monster::new, 1.4f, 1.4f, 40);
    public static final EntityType<Monster> ENDERMITE = register("endermite", Monster::new, 0.4f, 0.3f, 8);
    public static final EntityType<Monster> SILVERFISH = register("silverfish", Monster::new, 0.4f, 0.3f, 8);
    public static final EntityType<Monster> SHULKER = register("shulker", Monster::new, 1.0f, 1.0f, 30);
    public static final EntityType<Monster> WITHER = register("wither", Monster::new, 0.9f, 3.5f, 300);
    public static final EntityType<Monster> ENDER_DRAGON = register("ender_dragon", Monster::new, 16.0f, 8.0f, 200);
    public static final EntityType<Monster> ELDER_GUARDIAN = register("elder_guardian", Monster::new, 1.9975f, 1.9975f, 80);
    public static final EntityType<Monster> WARDEN = register("warden", Monster::new, 0.9f, 2.9f, 500);
    public static final EntityType<Animal> COW = register("cow", Animal::new, 0.9f, 1.4f, 10);
    public static final EntityType<Animal> PIG = register("pig", Animal::new, 0.9f, 0.9f, 10);
    public static final EntityType<Animal> SHEEP = register("sheep", Animal::new, 0.9f, 1.3f, 8);
    public static final EntityType<Animal> CHICKEN = register("chicken", Animal::new, 0.4f, 0.7f, 4);
    /**
     * Wolves keep 8 health here, while the game raises it once a wolf is tamed.
     */
    public static final EntityType<TamableAnimal> WOLF = register("wolf", TamableAnimal::new, 0.6f, 0.85f, 8);
    public static final EntityType<TamableAnimal> CAT = register("cat", TamableAnimal::new, 0.6f, 0.7f, 10);
    public static final EntityType<PathfinderMob> VILLAGER = register("villager", PathfinderMob::new, 0.6f, 1.95f, 20);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, 0.5f, 0.5f, 0);
    public static final EntityType<LargeFireball> FIREBALL = register("fireball", LargeFireball::new, 1.0f, 1.0f, 0);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25f, 0.25f, 0);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", ExperienceOrb::new, 0.5f, 0.5f, 0);
    public static final EntityType<Player> PLAYER = register("player", null, 0.6f, 1.8f, 20);

    @Nullable
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    /**
     * The game keeps no health on the entity type, since it comes from per-type default
     * attributes.
     */
    private final float maxHealth;
    private Identifier id;

    private EntityType(@Nullable EntityFactory<T> factory, float width, float height, float maxHealth) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
    }

    private static <T extends Entity> EntityType<T> register(String name, @Nullable EntityFactory<T> factory,
                                                             float width, float height, float maxHealth) {
        EntityType<T> type = new EntityType<>(factory, width, height, maxHealth);
        type.id = Identifier.fromNamespaceAndPath("minecraft", name);
        BuiltInRegistries.ENTITY_TYPE.register(type.id, type);
        return type;
    }

    /** A new entity of this type in the level, or null for types that cannot be made this way (the player). */
    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public String getDescriptionId() {
        return "entity." + id.getNamespace() + "." + id.getPath();
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    /** The loot table this type's deaths roll: "minecraft:entities/<name>". */
    public Identifier getDefaultLootTable() {
        // The game returns a loot-table resource key, not a bare identifier.
        return Identifier.fromNamespaceAndPath(id.getNamespace(), "entities/" + id.getPath());
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public T tryCast(Entity entity) {
        return entity.getType() == this ? (T) entity : null;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
