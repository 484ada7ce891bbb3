// Plain stand-in of the game's ToolMaterial for running the aspecti mod; not the real game code.
package net.minecraft.world.item;

/** Durability and the attack damage a tool of this material adds. */
public record ToolMaterial(int durability, float attackDamageBonus) {
    public static final ToolMaterial IRON = new ToolMaterial(250, 2.0F);
    public static final ToolMaterial DIAMOND = new ToolMaterial(1561, 3.0F);
    public static final ToolMaterial NETHERITE = new ToolMaterial(2031, 4.0F);
}
