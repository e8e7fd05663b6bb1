/*
 * Carries a map from integer keys to name strings between sides. The player constructor takes the
 * map from the player's hub-list capability. The wire format is an entry count followed by
 * key/string pairs in the map's iteration order, and fromBytes reads them back into the cleared
 * map.
 */
package com.normevel.ppd.message;

import com.normevel.ppd.capability.CapabilityWorldHubList;
import com.normevel.ppd.capability.WorldHubData;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class MessageDimensionList implements IMessage {

    public HashMap<Integer, String> dimensionMap = new HashMap<>();

    public MessageDimensionList() {
    }

    public MessageDimensionList(EntityPlayerMP player) {
        // Holds the capability's own map, not a copy, so toBytes writes whatever that map contains
        // when the message is encoded.
        dimensionMap = ((WorldHubData) player.getCapability(CapabilityWorldHubList.HUB_LIST_CAPABILITY, null)).dimensionMap;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Clearing first makes a decode replace earlier contents; if a key appears twice on the
        // wire, the later string wins.
        dimensionMap.clear();
        int entryCount = buf.readInt();
        for (int i = 0; i < entryCount; i++) {
            dimensionMap.put(buf.readInt(), ByteBufUtils.readUTF8String(buf));
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(dimensionMap.entrySet().size());
        for (Map.Entry<Integer, String> entry : dimensionMap.entrySet()) {
            buf.writeInt(entry.getKey());
            ByteBufUtils.writeUTF8String(buf, entry.getValue());
        }
    }
}
