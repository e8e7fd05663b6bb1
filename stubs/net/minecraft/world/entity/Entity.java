// Stand-in for Minecraft's Entity: a position and facing in a level, with its attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

public abstract class Entity implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    protected Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;
    public float fallDistance;
    private boolean shiftKeyDown;
    private boolean removed;

    protected Entity(Level level) {
        this.level = level;
    }

    public Map<AttachmentType<?>, Object> attachments() { return attachments; }

    public Level level() { return level; }

    public Vec3 position() { return position; }

    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }

    public abstract UUID getUUID();

    public abstract Component getName();

    public Component getDisplayName() { return getName(); }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public float getXRot() { return xRot; }

    public float getYRot() { return yRot; }

    protected void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /**
     * Reports the shift key directly, where Minecraft's Entity reads the crouching pose, which can
     * differ from the key.
     */
    public boolean isCrouching() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public boolean isAlive() { return !removed; }

    public boolean isRemoved() { return removed; }

    /**
     * Only marks the entity removed; nothing takes it out of a level.
     */
    public void discard() { removed = true; }
}
