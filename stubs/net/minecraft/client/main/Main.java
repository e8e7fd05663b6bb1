// The stand-in game's entry point: boots the host with a mod, lets the player join, then reads console verbs.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
    private static MinecraftServer server;
    private static ServerGamePacketListenerImpl connection;
    private static int mouseX;
    private static int mouseY;

    /**
     * Unlike Minecraft's Main, which parses launch options and opens the game window, this boots
     * the mod class named by the first argument and reads console verbs until quit or end of
     * input.
     */
    public static void main(String[] args) throws Exception {
        boot(args[0], args.length > 1 ? args[1] : "Dev", Path.of("run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                handle(line.trim());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        quit();
    }

    public static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    /** Constructs the mod named in neoforge.mods.toml, fills the registries, loads the configs, starts the server and lets the player join. */
    public static MinecraftServer boot(String modClassName, String playerName, Path gameDir) throws Exception {
        // FML finds mods by scanning the mod files; here only the first mods.toml entry is read
        // and the class given on the command line must carry its id.
        Config mod = new TomlParser().parse(Main.class.getResource("/META-INF/neoforge.mods.toml")).<List<Config>>get("mods").get(0);
        String modId = mod.get("modId");
        Class<?> modClass = Class.forName(modClassName);
        if (!modId.equals(modClass.getAnnotation(Mod.class).value()))
            throw new IllegalStateException(modClassName + " is not mod " + modId);
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        ModLoadingContext.get().setActiveContainer(container);
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        System.out.println("Constructed mod " + modId);

        MethodHandles.lookup().ensureInitialized(Blocks.class);
        for (var registry : List.of(BuiltInRegistries.get(Registries.BLOCK), BuiltInRegistries.get(Registries.ITEM), BuiltInRegistries.get(Registries.CREATIVE_MODE_TAB),
                BuiltInRegistries.get(Registries.DENSITY_FUNCTION_TYPE), NeoForgeRegistries.ATTACHMENT_TYPES))
            modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLClientSetupEvent());
        container.getConfigs().forEach((file, spec) -> spec.load(gameDir.resolve("config").resolve(file)));
        Language.load("minecraft");
        Language.load(modId);

        server = new MinecraftServer(gameDir.resolve("world"), List.of(modId));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        connection = new ServerGamePacketListenerImpl(true);
        GameProfile profile = profile(playerName);
        Minecraft.getInstance().player = new LocalPlayer(profile, new ClientPacketListener(connection));
        server.placeNewPlayer(profile, connection);
        System.out.println(playerName + " joined the game");
        tick();
        return server;
    }

    private static void tick() {
        server.tickServer();
        Minecraft.getInstance().runTasks();
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static String xyz(BlockPos pos) {
        return pos.getX() + " " + pos.getY() + " " + pos.getZ();
    }

    private static Screen screen() {
        if (Minecraft.getInstance().screen == null)
            throw new IllegalStateException("no screen is open");
        return Minecraft.getInstance().screen;
    }

    /** Handles one console line, then the server ticks once and the client runs its tasks. */
    public static void handle(String line) throws InterruptedException {
        String[] words = line.split(" +");
        ServerPlayer player = connection.player;
        Level level = player.level();
        Minecraft minecraft = Minecraft.getInstance();
        switch (words[0]) {
            case "wait" -> {
                for (int ticks = (int) (Double.parseDouble(words[1]) * 20); ticks > 0; ticks--) {
                    Thread.sleep(50);
                    tick();
                }
            }
            case "where" -> System.out.println(level.dimension().location() + " " + xyz(player.blockPosition()) + " respawn "
                    + (player.getRespawnPosition() == null ? "none" : player.getRespawnDimension().location() + " " + xyz(player.getRespawnPosition())));
            case "block" -> System.out.println(BuiltInRegistries.get(Registries.BLOCK).getKey(level.getBlockState(pos(words)).getBlock()));
            case "walk" -> player.teleportTo(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "place" -> {
                Block block = BuiltInRegistries.get(Registries.BLOCK).get(ResourceLocation.parse(words[4]));
                if (block == null)
                    System.out.println("Unknown block " + words[4]);
                else if (block != Blocks.AIR && NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos(words), block.defaultBlockState(), player)).isCanceled())
                    System.out.println("Placing was refused");
                else
                    level.setBlock(pos(words), block.defaultBlockState(), Block.UPDATE_ALL);
            }
            case "fluid" -> {
                if (NeoForge.EVENT_BUS.post(new BlockEvent.FluidPlaceBlockEvent(level, pos(words), Blocks.COBBLESTONE.defaultBlockState())).isCanceled())
                    System.out.println("The fluid was refused");
                else
                    level.setBlock(pos(words), Blocks.COBBLESTONE.defaultBlockState(), Block.UPDATE_ALL);
            }
            case "use" -> {
                boolean canceled = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos(words))).isCanceled();
                if (!canceled && level.getBlockState(pos(words)).getBlock() instanceof BedBlock && BedBlock.canSetSpawn(level))
                    player.setRespawnPosition(level.dimension(), pos(words), player.getYRot(), false, true);
            }
            case "sneak" -> player.setShiftKeyDown(!player.isCrouching());
            case "die" -> {
                // The event's cancellation is ignored and the player always respawns; in the game
                // a canceled LivingDeathEvent keeps the entity alive.
                NeoForge.EVENT_BUS.post(new LivingDeathEvent(player));
                server.respawn(player);
            }
            case "join" -> {
                server.placeNewPlayer(profile(words[1]), new ServerGamePacketListenerImpl(false));
                System.out.println(words[1] + " joined the game");
            }
            case "inventory" -> minecraft.setScreen(new InventoryScreen(minecraft.player));
            case "creative" -> minecraft.setScreen(new CreativeModeInventoryScreen(minecraft.player));
            case "screen" -> printScreen(screen());
            case "click", "drag" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                screen().mouseClicked(mouseX, mouseY, 0);
                if (words[0].equals("drag")) {
                    mouseX = Integer.parseInt(words[3]);
                    mouseY = Integer.parseInt(words[4]);
                    screen().render(new GuiGraphics(), mouseX, mouseY, 0);
                }
                if (minecraft.screen != null)
                    minecraft.screen.mouseReleased(mouseX, mouseY, 0);
            }
            case "type" -> line.substring(5).chars().forEach(c -> screen().charTyped((char) c, 0));
            case "key" -> {
                int key = switch (words[1]) {
                    case "backspace" -> 259;
                    case "enter" -> 257;
                    case "escape" -> 256;
                    case "e" -> 69;
                    default -> throw new IllegalArgumentException("Unknown key " + words[1]);
                };
                for (int count = words.length > 2 ? Integer.parseInt(words[2]) : 1; count > 0 && minecraft.screen != null; count--)
                    screen().keyPressed(key, 0, 0);
            }
            case "scroll" -> screen().mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[1]));
            default -> {
                if (line.startsWith("/"))
                    server.getCommands().performPrefixedCommand(new CommandSourceStack(player), line);
                else
                    System.out.println("Unknown verb " + words[0]);
            }
        }
        tick();
    }

    /** Renders the screen once, then prints its class and title, its widgets and the texts it drew. */
    private static void printScreen(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, mouseX, mouseY, 0);
        System.out.println(screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        for (GuiEventListener child : screen.children()) {
            if (child instanceof AbstractWidget widget)
                System.out.println("  " + widget.getClass().getSimpleName() + " " + widget.getX() + " " + widget.getY() + " " + widget.getWidth() + " " + widget.getHeight()
                        + (widget.active ? " active" : " inactive") + (widget.visible ? " visible" : " hidden") + (widget.isFocused() ? " focused" : "")
                        + " \"" + (widget instanceof EditBox box ? box.getValue() + "\" field \"" : "") + widget.getMessage().getString() + "\""
                        + (widget.getTooltip() == null ? "" : " tooltip \"" + widget.getTooltip().message().getString() + "\""));
        }
        graphics.texts.stream().filter(text -> !text.isEmpty()).forEach(text -> System.out.println("  text \"" + text + "\""));
    }

    public static void quit() {
        server.saveAll();
        System.out.println("Saved the world and the players");
    }
}
