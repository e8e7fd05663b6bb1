/*
 * Maps integer dimension keys to display names and stores them in a CompoundTag, one string entry
 * per key, named by the key in decimal. add inserts only new keys, update renames only existing
 * ones, and read returns a new instance rather than filling the one it is called on.
 */
package com.normevel.ppd.capability;

import java.util.HashMap;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;

/**
 * A player's saved World Hub destinations, keyed by dimension hash. It is its own serializer:
 * each key is written with its name.
 */
public class WorldHubData implements IAttachmentSerializer<CompoundTag, WorldHubData>
{
	public HashMap<Integer, String> dimensionMap = new HashMap<>();

	public void add(int key, String name)
	{
		// putIfAbsent keeps the first name: add(1, "One") then add(1, "Again") leaves "One".
		dimensionMap.putIfAbsent(key, name);
	}

	public void update(int key, String name)
	{
		dimensionMap.replace(key, name);
	}

	public void remove(int key)
	{
		dimensionMap.remove(key);
	}

	@Override
	public String toString()
	{
		return "WorldHubData " + dimensionMap;
	}

	@Override
	public WorldHubData read(IAttachmentHolder holder, CompoundTag tag, HolderLookup.Provider provider)
	{
		WorldHubData data = new WorldHubData();
		for (String key : tag.getAllKeys())
			data.dimensionMap.put(Integer.parseInt(key), tag.getString(key));
		return data;
	}

	@Override
	public CompoundTag write(WorldHubData attachment, HolderLookup.Provider provider)
	{
		CompoundTag tag = new CompoundTag();
		attachment.dimensionMap.forEach((key, name) -> tag.putString(String.valueOf(key), name));
		return tag;
	}
}
