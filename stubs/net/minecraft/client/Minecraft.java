// Stand-in for the game client: its task thread, screen, player and toasts.
package net.minecraft.client;

import java.util.concurrent.*;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * Runs tasks in order on one daemon thread, not the game's client thread.
     */
    private final Executor thread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });
    private final ToastManager toastManager = new ToastManager();
    public Screen screen;
    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        thread.execute(task);
    }

    public ToastManager getToastManager() {
        return toastManager;
    }
}
