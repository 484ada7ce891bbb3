/*
 * A plain item type whose constructor only passes its properties on.
 */
package com.selriro.aspecti.item.custom;

import net.minecraft.world.item.Item;

public class ObliviumBucketItem extends Item {
    public ObliviumBucketItem(Properties properties) {
        super(properties);
    }
}
