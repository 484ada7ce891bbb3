/*
 * Builds the common config spec that Aspecti registers, with one integer option, "magicNumber",
 * defaulting to 42 and limited to non-negative values.
 */
package com.selriro.aspecti;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue Your_Favorite_Number = BUILDER
            .comment("Favorite Number:")
            .defineInRange("magicNumber", 42, 0, Integer.MAX_VALUE);

    static final ModConfigSpec SPEC = BUILDER.build();
}
