package com.normevel.ppd;

import com.normevel.ppd.capability.WorldHubData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Boots the stand-in game with the mod from its start, once per test class (Surefire gives each
 * class its own JVM), in a folder of its own, and drives it through the console's verbs.
 */
public abstract class GameTest
{
	protected static Path gameDir;
	protected static MinecraftServer server;

	/** Starts the game with these lines of the mod's config file, or its defaults when null. */
	protected static void start(String config) throws Exception
	{
		gameDir = Files.createTempDirectory("ppd");
		if (config != null)
		{
			Files.createDirectories(gameDir.resolve("config"));
			Files.writeString(gameDir.resolve("config/ppd-common.toml"), "[\"PPD Common Configs\"]\n" + config);
		}
		server = Main.boot(PPDMod.class.getName(), "Dev", gameDir);
	}

	/** Runs console lines and gives what they printed. */
	protected static String run(String... lines) throws InterruptedException
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			for (String line : lines)
				Main.handle(line);
		}
		finally
		{
			System.setOut(out);
		}
		return printed.toString();
	}

	protected static ServerPlayer player(String name)
	{
		return server.getPlayers().stream().filter(player -> player.getGameProfile().getName().equals(name)).findFirst().orElseThrow();
	}

	protected static int hash(String name)
	{
		return Main.profile(name).getId().hashCode();
	}

	protected static String ppd(String name)
	{
		return "ppd:" + hash(name);
	}

	protected static WorldHubData hubData()
	{
		return player("Dev").getData(PPDRegistry.WORLD_HUB_DATA.get());
	}
}
