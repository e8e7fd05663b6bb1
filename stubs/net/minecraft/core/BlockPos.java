// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int getX, int getY, int getZ) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos atY(int y) { return new BlockPos(getX, y, getZ); }

    public BlockPos above() { return atY(getY + 1); }

    public double distToCenterSqr(Vec3 pos) {
        double dx = getX + 0.5 - pos.x, dy = getY + 0.5 - pos.y, dz = getZ + 0.5 - pos.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
