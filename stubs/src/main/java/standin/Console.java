// Plain stand-in console of the game for running the aspecti mod by hand; not the real game code.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class Console {
    private static ServerLevel level;
    private static ServerPlayer player;

    private Console() {
    }

    public static void main(String[] args) throws IOException {
        Boot.start();
        level = Boot.level;
        player = Boot.player;
        System.out.println("aspecti stand-in ready; type help for the commands");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] a = line.split("\\s+");
            if (a[0].equals("quit")) {
                break;
            }
            try {
                run(a);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            summary();
        }
    }

    private static void run(String[] a) {
        switch (a[0]) {
            case "setblock" -> setBlock(a);
            case "block" -> printBlock(pos(a, 1));
            case "fill" -> fill(a);
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "summon" -> summon(a);
            case "motion" -> entity(a[1]).setDeltaMovement(new Vec3(d(a[2]), d(a[3]), d(a[4])));
            case "entities" -> listEntities();
            case "inspect" -> inspect(entity(a[1]));
            case "kill" -> kill(entity(a[1]));
            case "loot" -> printStacks(Loot.roll(id(a[1]), level, null, null));
            case "give" -> give(a);
            case "component" -> setComponent(a);
            case "hotbar" -> player.getInventory().setSelectedSlot(Integer.parseInt(a[1]));
            case "offhand" -> player.setItemSlot(EquipmentSlot.OFFHAND, stack(a, 1));
            // Without an item the main-hand stack moves to the slot (keeping its components).
            case "equip" -> player.setItemSlot(EquipmentSlot.byName(a[1]), a.length > 2 ? stack(a, 2)
                    : player.getInventory().removeItem(player.getInventory().getSelectedSlot(), 64));
            case "inv" -> printInventory();
            case "status" -> printStatus();
            case "tp" -> player.teleportTo(d(a[1]), d(a[2]), d(a[3]));
            case "look" -> look(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
            case "lookat" -> lookAt(d(a[1]), d(a[2]), d(a[3]));
            case "sneak" -> player.setShiftKeyDown(on(a[1]));
            case "shift" -> Minecraft.getInstance().setShiftDown(on(a[1]));
            // Any word other than creative gives survival, while the game's gamemode command
            // rejects an unknown mode name.
            case "mode" -> player.setGameMode(a[1].equals("creative") ? GameType.CREATIVE : GameType.SURVIVAL);
            case "xp" -> player.setExperienceLevels(Integer.parseInt(a[1]));
            case "health" -> player.setHealth(Float.parseFloat(a[1]));
            case "effect" -> addEffect(a);
            case "fire" -> player.setRemainingFireTicks(Integer.parseInt(a[1]));
            case "hurt" -> hurt(a);
            case "use" -> System.out.println("result: " + player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND));
            case "release" -> player.releaseUsingItem();
            case "useon" -> useOn(pos(a, 1));
            case "attack" -> attack(entity(a[1]));
            // destroyBlock breaks the block at once, without the digging time that mining takes in
            // the game.
            case "mine" -> System.out.println("destroyed: " + player.gameMode.destroyBlock(pos(a, 1)));
            case "drop" -> drop();
            case "tooltip" -> tooltip();
            case "screen" -> printScreen();
            case "clickslot" -> clickSlot(Integer.parseInt(a[1]));
            case "press" -> System.out.println("pressed: " + screen().pressButton(rest(a, 1)));
            case "close" -> screen().onClose();
            case "screenshot" -> screenshot(a[1]);
            case "mods" -> printMods();
            case "tab" -> printTab();
            case "config" -> printConfig();
            case "configscreen" -> openConfigScreen();
            case "help" -> help();
            default -> System.out.println("unknown command " + a[0] + "; type help");
        }
    }

    // ---- world

    private static void setBlock(String[] a) {
        Block block = block(a[4]);
        BlockState state = block.defaultBlockState();
        if (a.length > 5) {
            // Only a crop age can be given, through CropBlock, while the game's setblock takes any
            // block-state property in brackets.
            state = ((CropBlock) block).getStateForAge(Integer.parseInt(a[5]));
        }
        level.setBlockAndUpdate(pos(a, 1), state);
        printBlock(pos(a, 1));
    }

    private static void printBlock(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        String text = pos.getX() + " " + pos.getY() + " " + pos.getZ() + ": " + BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (state.getBlock() instanceof CropBlock crop) {
            text += " age " + crop.getAge(state);
        }
        if (!state.isAir()) {
            text += ", hardness " + state.getDestroySpeed(level, pos) + ", resistance " + state.getBlock().getExplosionResistance()
                    + ", light " + state.getLightEmission();
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity != null) {
            text += " with block entity " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntity.getType());
        }
        System.out.println(text);
    }

    private static void fill(String[] a) {
        BlockPos from = pos(a, 1);
        BlockPos to = pos(a, 4);
        BlockState state = block(a[7]).defaultBlockState();
        int count = 0;
        // Every position in the box is set and counted with no volume cap, while the game's fill
        // rejects a region over its block limit and counts only the blocks that changed.
        for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
            for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
                for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
                    level.setBlockAndUpdate(new BlockPos(x, y, z), state);
                    count++;
                }
            }
        }
        System.out.println("filled " + count + " blocks");
    }

    private static void tick(int n) {
        for (int i = 0; i < n; i++) {
            level.tick();
            Minecraft.getInstance().tick();
        }
        System.out.println("ticked " + n + ", game time " + level.getGameTime());
    }

    // "summon player" adds a second player, "Ally", for the items that act on other players.
    private static void summon(String[] a) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id(a[1]));
        if (type == null) {
            throw new IllegalArgumentException("no entity type " + a[1]);
        }
        // A second player is a ServerPlayer of its own (the player type has no factory).
        Entity entity = type == EntityType.PLAYER ? new ServerPlayer(Boot.server, level, "Ally") : type.create(level);
        entity.setPos(d(a[2]), d(a[3]), d(a[4]));
        level.addFreshEntity(entity);
        System.out.println("summoned " + describe(entity));
    }

    private static void listEntities() {
        for (Entity entity : level.getAllEntities()) {
            System.out.println(describe(entity));
        }
    }

    // Motion, fire, freezing, effects, projectile owner and tame state of one entity.
    private static void inspect(Entity entity) {
        System.out.println(describe(entity));
        Vec3 m = entity.getDeltaMovement();
        System.out.printf("motion %.3f %.3f %.3f, fire %d, frozen %d%n", m.x, m.y, m.z, entity.getRemainingFireTicks(), entity.getTicksFrozen());
        if (entity instanceof LivingEntity living) {
            for (MobEffectInstance effect : living.getActiveEffects()) {
                System.out.println("effect " + BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value())
                        + " amplifier " + effect.getAmplifier() + " ticks " + effect.getDuration());
            }
        }
        if (entity instanceof Projectile projectile) {
            System.out.println("owner " + (projectile.getOwner() == null ? "none" : describe(projectile.getOwner()))
                    + (projectile instanceof AbstractArrow arrow && arrow.isCritArrow() ? ", critical" : ""));
        }
        if (entity instanceof TamableAnimal animal) {
            System.out.println("tame " + animal.isTame());
        }
    }

    // A living entity is killed by the player's attack (so its loot has the player as killer); others are removed.
    private static void kill(Entity entity) {
        if (entity instanceof LivingEntity) {
            // A living target dies from the player's attack at Float.MAX_VALUE, while the game's
            // kill command ends it through Entity.kill with no player as the killer.
            entity.hurtServer(level, level.damageSources().playerAttack(player), Float.MAX_VALUE);
        } else {
            entity.kill(level);
        }
        System.out.println(describe(entity));
    }

    // ---- player

    private static void give(String[] a) {
        ItemStack stack = stack(a, 1);
        String text = describe(stack);
        // Whatever does not fit is only reported and then lost, while the game's give command
        // drops the remainder at the player as an item entity.
        if (!player.getInventory().add(stack)) {
            System.out.println("inventory full, left over " + describe(stack));
        }
        System.out.println("gave " + text);
    }

    // Sets a data component on the main-hand stack, the value read as JSON through the component's codec.
    private static <T> void setComponent(String[] a) {
        @SuppressWarnings("unchecked")
        DataComponentType<T> type = (DataComponentType<T>) BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id(a[1]));
        if (type == null || type.codec() == null) {
            throw new IllegalArgumentException("no saved data component " + a[1]);
        }
        player.getMainHandItem().set(type, type.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(rest(a, 2))).getOrThrow());
        System.out.println(describe(player.getMainHandItem()));
    }

    private static void printInventory() {
        List<ItemStack> items = player.getInventory().getNonEquipmentItems();
        int selected = player.getInventory().getSelectedSlot();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty() || i == selected) {
                System.out.println("slot " + i + (i == selected ? " (selected)" : "") + ": " + describe(items.get(i))
                        + (player.getCooldowns().isOnCooldown(items.get(i)) ? " (cooling down)" : ""));
            }
        }
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.OFFHAND, EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack stack = player.getItemBySlot(slot);
            if (!stack.isEmpty()) {
                System.out.println(slot.getName() + ": " + describe(stack));
            }
        }
    }

    private static void printStatus() {
        System.out.printf("position %.2f %.2f %.2f, yaw %.1f, pitch %.1f%n", player.getX(), player.getY(), player.getZ(),
                player.getYRot(), player.getXRot());
        System.out.println("health " + player.getHealth() + "/" + player.getMaxHealth() + ", mode " + player.gameMode.getGameModeForPlayer()
                + ", fire " + player.getRemainingFireTicks() + ", frozen " + player.getTicksFrozen()
                + ", food " + player.getFoodData().getFoodLevel() + ", saturation " + player.getFoodData().getSaturationLevel());
        System.out.println("xp level " + player.experienceLevel + ", progress " + player.experienceProgress
                + ", total " + player.totalExperience);
        System.out.println("mayfly " + player.getAbilities().mayfly + ", flying " + player.getAbilities().flying
                + ", using item " + player.isUsingItem() + ", sneaking " + player.isShiftKeyDown());
        for (MobEffectInstance effect : player.getActiveEffects()) {
            System.out.println("effect " + BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value())
                    + " amplifier " + effect.getAmplifier() + " ticks " + effect.getDuration());
        }
        for (Attribute attribute : BuiltInRegistries.ATTRIBUTE) {
            AttributeInstance instance = player.getAttribute(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute));
            if (instance != null) {
                System.out.println("attribute " + BuiltInRegistries.ATTRIBUTE.getKey(attribute) + " = " + instance.getValue());
            }
        }
        System.out.println("persistent data " + player.getPersistentData());
    }

    private static void look(float yaw, float pitch) {
        player.setYRot(yaw);
        player.setXRot(pitch);
    }

    // Turns the player's eyes toward the point (yaw 0 faces +z, pitch 90 faces down).
    private static void lookAt(double x, double y, double z) {
        Vec3 eye = player.getEyePosition();
        double dx = x - eye.x;
        double dy = y - eye.y;
        double dz = z - eye.z;
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        look(yaw, pitch);
        System.out.printf("yaw %.1f, pitch %.1f%n", yaw, pitch);
    }

    private static void addEffect(String[] a) {
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.getValue(id(a[1]));
        if (effect == null) {
            throw new IllegalArgumentException("no effect " + a[1]);
        }
        Holder<MobEffect> holder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
        int amplifier = a.length > 3 ? Integer.parseInt(a[3]) : 0;
        player.addEffect(new MobEffectInstance(holder, Integer.parseInt(a[2]), amplifier));
    }

    private static void hurt(String[] a) {
        DamageSource source = level.damageSources().generic();
        if (a.length > 3 && a[2].equals("by")) {
            Entity attacker = entity(a[3]);
            source = attacker instanceof Player p ? level.damageSources().playerAttack(p)
                    : level.damageSources().mobAttack((LivingEntity) attacker);
        }
        boolean hurt = player.hurtServer(level, source, Float.parseFloat(a[1]));
        System.out.println("hurt " + hurt + ", health " + player.getHealth());
    }

    // ---- acting

    private static void useOn(BlockPos pos) {
        // The click always lands at the centre of the block's top face, while in the game the face
        // and the point come from where the player looks.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5), Direction.UP, pos, false);
        System.out.println("result: " + player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, hit));
    }

    private static void attack(Entity target) {
        player.attack(target);
        System.out.println(describe(target));
    }

    // Drops the whole stack in the selected hotbar slot.
    private static void drop() {
        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) {
            System.out.println("nothing in the main hand");
            return;
        }
        if (!stack.getItem().onDroppedByPlayer(stack, player)) {
            System.out.println("the item refused to drop");
            return;
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // The game's drop key throws one item unless the whole-stack key is held, while here the
        // full stack always leaves the hand.
        ItemEntity dropped = player.drop(stack, true);
        System.out.println("dropped " + (dropped == null ? describe(stack) : describe(dropped)));
    }

    private static void tooltip() {
        for (Component line : player.getMainHandItem().getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL)) {
            System.out.println(ChatFormatting.stripFormatting(line.getString()));
        }
    }

    // ---- loader

    private static void printMods() {
        System.out.println("mod " + Boot.modId + ": " + Boot.modInstances.size() + " mod classes, "
                + Boot.container.getConfigs().size() + " configs");
        for (Object instance : Boot.modInstances) {
            System.out.println("  " + instance.getClass().getName());
        }
    }

    private static void printTab() {
        for (Identifier tabId : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            if (!tabId.getNamespace().equals(Boot.modId)) {
                continue;
            }
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(tabId);
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.VANILLA_SET, true));
            System.out.println("tab " + tabId + ": " + tab.getDisplayName().getString());
            int i = 0;
            for (ItemStack stack : tab.getDisplayItems()) {
                System.out.println("  " + i++ + ": " + describe(stack));
            }
        }
    }

    private static void printConfig() {
        for (ModConfig config : Boot.container.getConfigs()) {
            System.out.println(config.getType() + " config " + config.getSpec().getFile());
            for (ModConfigSpec.ConfigValue<?> value : config.getSpec().getValues()) {
                System.out.println("  " + String.join(".", value.getPath()) + " = " + value.get() + " (default " + value.getDefault() + ")");
            }
        }
    }

    private static void openConfigScreen() {
        IConfigScreenFactory factory = Boot.container.getCustomExtension(IConfigScreenFactory.class)
                .orElseThrow(() -> new IllegalStateException("the mod has no config screen"));
        Minecraft.getInstance().setScreen(factory.createScreen(Boot.container, null));
        printScreen();
    }

    // ---- screens

    private static Screen screen() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            throw new IllegalStateException("no screen is open");
        }
        return screen;
    }

    private static void printScreen() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            System.out.println("no screen");
            return;
        }
        screen.describe().forEach(System.out::println);
        if (screen instanceof AbstractContainerScreen<?> containerScreen) {
            printOffers(containerScreen.getMenu());
        }
    }

    // The chamber menu's offers are its own data; they are read through its getCurrentOffers() when it has one.
    private static void printOffers(Object menu) {
        try {
            Method method = menu.getClass().getMethod("getCurrentOffers");
            System.out.println("offers: " + method.invoke(menu));
        } catch (NoSuchMethodException e) {
            // this menu has no offers
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clickSlot(int index) {
        if (!(screen() instanceof AbstractContainerScreen<?> containerScreen)) {
            throw new IllegalStateException("the open screen has no slots");
        }
        containerScreen.clickSlot(index, 0);
        printScreen();
    }

    private static void screenshot(String file) {
        try {
            ImageIO.write(screen().renderToImage(), "png", new File(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("saved " + file);
    }

    private static void help() {
        System.out.println("""
                world:   setblock x y z block [age] | block x y z | fill x1 y1 z1 x2 y2 z2 block | tick [n]
                         summon type x y z | motion id dx dy dz | entities | inspect id | kill id | loot table-id
                player:  give item [count] | component id json (on the main-hand stack) | hotbar n | offhand item [count] | equip head|chest|legs|feet [item] | inv
                         status | tp x y z | look yaw pitch | lookat x y z | sneak on|off | shift on|off
                         mode creative|survival | xp levels | health n | effect effect ticks [amplifier] | fire ticks
                         hurt amount [by id]
                acting:  use | release | useon x y z | attack id | mine x y z | drop | tooltip
                screens: screen | clickslot n | press label | close | screenshot file.png
                loader:  mods | tab | config | configscreen | help | quit
                ids take namespace:path (minecraft: when left out)""");
    }

    // ---- output

    private static void summary() {
        System.out.println("[effects] particles: " + counts(level.recordedParticles) + "; sounds: " + counts(level.recordedSounds));
        level.recordedParticles.clear();
        level.recordedSounds.clear();
    }

    private static String counts(Map<String, Integer> map) {
        if (map.isEmpty()) {
            return "none";
        }
        List<String> parts = new ArrayList<>();
        map.forEach((key, count) -> parts.add(key + " x" + count));
        return String.join(", ", parts);
    }

    private static void printStacks(List<ItemStack> stacks) {
        if (stacks.isEmpty()) {
            System.out.println("nothing");
        }
        for (ItemStack stack : stacks) {
            System.out.println(describe(stack));
        }
    }

    static String describe(ItemStack stack) {
        if (stack.isEmpty()) {
            return "empty";
        }
        String text = stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (stack.isDamageableItem()) {
            text += " (damage " + stack.getDamageValue() + "/" + stack.getMaxDamage() + ")";
        }
        for (Map.Entry<Holder<Enchantment>, Integer> entry : stack.getEnchantments().entrySet()) {
            text += ", " + Enchantment.getFullname(entry.getKey(), entry.getValue()).getString();
        }
        // the mod's own components on this stack (e.g. the chamber's stat bonuses)
        for (DataComponentType<?> type : BuiltInRegistries.DATA_COMPONENT_TYPE) {
            Identifier id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
            if (id.getNamespace().equals(Boot.modId) && stack.get(type) != null) {
                text += ", " + id.getPath() + " " + stack.get(type);
            }
        }
        if (stack.getItem().isFoil(stack)) {
            text += " (glint)";
        }
        return text;
    }

    private static String describe(Entity entity) {
        String text = "#" + entity.getId() + " " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType())
                + String.format(" at %.2f %.2f %.2f", entity.getX(), entity.getY(), entity.getZ());
        if (entity instanceof LivingEntity living) {
            text += " health " + living.getHealth() + "/" + living.getMaxHealth();
            for (MobEffectInstance effect : living.getActiveEffects()) {
                text += ", " + BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value()).getPath() + " " + effect.getAmplifier()
                        + " (" + effect.getDuration() + " ticks)";
            }
        }
        if (entity instanceof ItemEntity item) {
            text += " item " + describe(item.getItem());
        }
        if (!entity.isAlive()) {
            text += " (dead)";
        }
        return text;
    }

    // ---- parsing

    private static Identifier id(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? Identifier.fromNamespaceAndPath("minecraft", text)
                : Identifier.fromNamespaceAndPath(text.substring(0, colon), text.substring(colon + 1));
    }

    private static Block block(String text) {
        Identifier id = id(text);
        if (!BuiltInRegistries.BLOCK.containsKey(id)) {
            throw new IllegalArgumentException("no block " + id);
        }
        return BuiltInRegistries.BLOCK.getValue(id);
    }

    private static ItemStack stack(String[] a, int index) {
        Identifier id = id(a[index]);
        if (!BuiltInRegistries.ITEM.containsKey(id)) {
            throw new IllegalArgumentException("no item " + id);
        }
        int count = a.length > index + 1 ? Integer.parseInt(a[index + 1]) : 1;
        return new ItemStack(BuiltInRegistries.ITEM.getValue(id), count);
    }

    private static Entity entity(String text) {
        Entity entity = level.getEntity(Integer.parseInt(text.replace("#", "")));
        if (entity == null) {
            throw new IllegalArgumentException("no entity " + text);
        }
        return entity;
    }

    private static BlockPos pos(String[] a, int index) {
        return new BlockPos(Integer.parseInt(a[index]), Integer.parseInt(a[index + 1]), Integer.parseInt(a[index + 2]));
    }

    private static double d(String text) {
        return Double.parseDouble(text);
    }

    private static boolean on(String text) {
        return text.equals("on") || text.equals("true");
    }

    private static String rest(String[] a, int from) {
        return String.join(" ", java.util.Arrays.copyOfRange(a, from, a.length));
    }
}
