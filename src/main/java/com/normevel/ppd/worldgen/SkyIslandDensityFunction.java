package com.normevel.ppd.worldgen;

import com.mojang.serialization.MapCodec;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

/**
 * One floating island centred on x 0, z 0: solid from y 32 to y 63 at the centre, its underside
 * rising in a straight line to y 63 at 48 blocks out, air everywhere else. It has no state, so a
 * reforged dimension gets the same island again.
 */
public class SkyIslandDensityFunction implements DensityFunction.SimpleFunction
{
	public static final MapCodec<SkyIslandDensityFunction> CODEC = MapCodec.unit(SkyIslandDensityFunction::new);

	private static final int TOP = 63;
	private static final int BOTTOM = 32;
	private static final double RADIUS = 48.0;

	@Override
	public double compute(FunctionContext context)
	{
		double distance = Math.sqrt((double) context.blockX() * context.blockX() + (double) context.blockZ() * context.blockZ());
		if (distance > RADIUS)
			return -1.0;

		double underside = BOTTOM + (TOP - BOTTOM) * distance / RADIUS;
		// Positive from the underside up to the top, inclusive.
		double inside = Math.min(context.blockY() - underside, TOP - context.blockY()) + 0.5;
		return Math.max(-1.0, Math.min(1.0, inside));
	}

	@Override
	public double minValue()
	{
		return -1.0;
	}

	@Override
	public double maxValue()
	{
		return 1.0;
	}

	@Override
	public KeyDispatchDataCodec<? extends DensityFunction> codec()
	{
		return KeyDispatchDataCodec.of(CODEC);
	}
}
