/*
 * Defines an armor item locked to the helmet slot; the material and item properties come from
 * whoever constructs it.
 */
package com.selriro.aspecti.item.custom;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public class DemonKingCrownItem extends ArmorItem {

    public DemonKingCrownItem(Holder<ArmorMaterial> materialHolder, Item.Properties properties) {
        // Callers cannot pick another armor slot, because the helmet type is fixed here.
        super(materialHolder, ArmorItem.Type.HELMET, properties);
    }
}
