/*
 * Sets up the item as a netherite sword, passing 6 damage and -2.0 speed.
 */
package com.selriro.aspecti.item.custom;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class DBladeItem extends Item {
    public DBladeItem(Properties props) {
        super(props.sword(ToolMaterial.NETHERITE, 6f, -2.0f));
    }
}
