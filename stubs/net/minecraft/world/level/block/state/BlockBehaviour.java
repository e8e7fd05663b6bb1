// Stand-in for Minecraft's BlockBehaviour: a block's properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        boolean hasCollision = true;

        public static Properties of() { return new Properties(); }

        /**
         * Copies only the collision flag, the one setting these properties keep.
         */
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.hasCollision = block.properties.hasCollision;
            return copy;
        }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }
    }

    public boolean hasCollision() { return properties.hasCollision; }
}
