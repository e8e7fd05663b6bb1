/*
 * Carries a register-or-unregister flag with two parallel integer lists, dimension ids and their
 * type ids, where position i of one pairs with position i of the other. The single-dimension
 * constructors store the type's func_186068_a value, and the two-argument one always sets register
 * to true. On the wire the flag comes first, then each list as a count followed by its ints.
 */
package com.normevel.ppd.message;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.DimensionType;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class MessageDimensionRegistration implements IMessage {

    public boolean register;
    /**
     * The client handler takes one entry of dimensionTypes for each entry here, so dimensionTypes
     * must be at least as long as this list.
     */
    public List<Integer> dimensions = new ArrayList<>();
    public List<Integer> dimensionTypes = new ArrayList<>();

    public MessageDimensionRegistration() {
    }

    public MessageDimensionRegistration(int dimension, DimensionType type) {
        dimensions.add(dimension);
        dimensionTypes.add(type.func_186068_a());
        register = true;
    }

    public MessageDimensionRegistration(int dimension, DimensionType type, boolean register) {
        dimensions.add(dimension);
        dimensionTypes.add(type.func_186068_a());
        this.register = register;
    }

    /**
     * addAll copies the elements into this message's own lists, so later changes to the caller's
     * lists do not reach it.
     */
    public MessageDimensionRegistration(List<Integer> dimensions, List<Integer> dimensionTypes, boolean register) {
        this.dimensions.addAll(dimensions);
        this.dimensionTypes.addAll(dimensionTypes);
        this.register = register;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        register = buf.readBoolean();

        // Each list is cleared before reading so a decode replaces its contents; the two counts
        // are read separately and nothing here makes them equal.
        dimensions.clear();
        int entryCount = buf.readInt();
        for (int i = 0; i < entryCount; i++) {
            dimensions.add(buf.readInt());
        }

        dimensionTypes.clear();
        entryCount = buf.readInt();
        for (int i = 0; i < entryCount; i++) {
            dimensionTypes.add(buf.readInt());
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(register);
        buf.writeInt(dimensions.size());
        for (Integer id : dimensions) {
            buf.writeInt(id);
        }
        buf.writeInt(dimensionTypes.size());
        for (Integer id : dimensionTypes) {
            buf.writeInt(id);
        }
    }
}
