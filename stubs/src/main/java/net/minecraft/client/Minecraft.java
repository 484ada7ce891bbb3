// Plain stand-in of the game's Minecraft client singleton for running the aspecti mod; not the real game code.
package net.minecraft.client;

import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class Minecraft {
    public static final int WINDOW_WIDTH = 427;
    public static final int WINDOW_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    /** The integrated client's player: the one server player of the stand-in (set by the boot code). */
    @Nullable
    public ServerPlayer player;
    @Nullable
    public Level level;
    @Nullable
    public Screen screen;
    public final Font font = new Font();
    private final User user = new User("Dev");
    private boolean shiftDown;
    private ClientPacketListener connection;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public boolean hasShiftDown() {
        return shiftDown;
    }

    public void setShiftDown(boolean shiftDown) {
        this.shiftDown = shiftDown;
    }

    @Nullable
    public ClientPacketListener getConnection() {
        if (player == null) {
            return null;
        }
        if (connection == null) {
            connection = new ClientPacketListener(this);
        }
        return connection;
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(WINDOW_WIDTH, WINDOW_HEIGHT);
        }
    }

    /** Builds the screen registered for the menu's type (RegisterMenuScreensEvent) and shows it. */
    public <M extends AbstractContainerMenu> void openContainerScreen(M menu, Component title) {
        MenuScreens.ScreenConstructor<M, ?> constructor = MenuScreens.getConstructor(menu.getType());
        if (constructor == null) {
            System.out.println("[client] no screen registered for menu type " + menu.getType());
            return;
        }
        setScreen(constructor.create(menu, player.getInventory(), title));
    }

    /** One client tick: payloads still on the way are delivered, then the open screen ticks (a container screen's containerTick). */
    public void tick() {
        NetworkRegistry.flush();
        if (screen != null) {
            screen.tick();
        }
    }
}
