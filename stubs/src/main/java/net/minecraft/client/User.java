// Plain stand-in of the game's User (the signed-in account) for running the aspecti mod; not the real game code.
package net.minecraft.client;

public class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
