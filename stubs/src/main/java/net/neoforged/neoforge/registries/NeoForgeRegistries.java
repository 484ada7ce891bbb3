// Plain stand-in of NeoForge's NeoForgeRegistries for running the aspecti mod; not the real loader code.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public class NeoForgeRegistries {
    /**
     * Created when the class loads here; NeoForge creates this registry through a RegistryBuilder.
     */
    public static final Registry<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            BuiltInRegistries.createRegistry(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);

    public static final class Keys {
        public static final ResourceKey<Registry<MapCodec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("neoforge", "global_loot_modifier_serializers"));
    }
}
