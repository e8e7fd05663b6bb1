// Stand-in for Minecraft's client: its player, its screen, and the tasks it runs after each input.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    public final Font font = new Font();
    public final Options options = new Options();
    public LocalPlayer player;
    public Screen screen;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft getInstance() { return INSTANCE; }

    public void execute(Runnable task) { tasks.add(task); }

    /** Runs the queued tasks, then ticks the open screen. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; )
            task.run();
        if (screen != null)
            screen.tick();
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null)
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
