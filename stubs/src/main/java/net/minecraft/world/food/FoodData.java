// Plain stand-in of the game's FoodData for running the aspecti mod; not the real game code.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    /** Adds the nutrition (up to 20) and nutrition × modifier × 2 saturation (up to the food level). */
    public void eat(int nutrition, float saturationModifier) {
        foodLevel = Math.max(0, Math.min(20, foodLevel + nutrition));
        saturationLevel = Math.max(0.0f, Math.min(foodLevel, saturationLevel + nutrition * saturationModifier * 2.0f));
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }
}
