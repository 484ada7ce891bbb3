// Plain stand-in of the game's AttributeMap for running the aspecti mod; not the real game code.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

/** Every attribute is present; an instance is made with the default base value on first use. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.computeIfAbsent(attribute.value(), key -> new AttributeInstance(attribute));
    }

    public double getValue(Holder<Attribute> attribute) {
        return getInstance(attribute).getValue();
    }

    /** Drops every modifier (the equipment's are put back each tick). */
    public void removeAllModifiers() {
        for (AttributeInstance instance : instances.values()) {
            instance.removeModifiers();
        }
    }
}
