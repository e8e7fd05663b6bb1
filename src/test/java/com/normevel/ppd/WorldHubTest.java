/*
 * Tests the World Hub block and screen in one game with a one-second teleport delay, Bob, and a
 * hub at 1 64 1 in Dev's dimension. Clicks go to fixed screen spots: the destination field near
 * 200 70, Add at 280 66, Go at 150 180, and rows of name fields from y 90 with delete buttons at x
 * 262. Saved destinations are checked in the server player's WorldHubData and in
 * WorldHubScreen.dimensionList.
 */
package com.normevel.ppd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normevel.ppd.capability.WorldHubData;
import com.normevel.ppd.client.gui.WorldHubScreen;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorldHubTest extends GameTest
{
	@BeforeAll
	static void startWithAHub() throws Exception
	{
		start("\"Teleport Delay (s)\" = 1\n");
		run("join Bob", "place 1 64 1 ppd:worldhub");
	}

	/** Clears the destination field, types the text and clicks Add. */
	private static void add(String text) throws InterruptedException
	{
		// 11 backspaces clear any int typed in decimal, the longest being -2147483648.
		run("click 200 70", "key backspace 11", "type " + text, "click 280 66");
	}

	private static String go(String text) throws InterruptedException
	{
		// The 2-second wait covers the 1-second countdown.
		return run("use 1 64 1", "click 200 70", "key backspace 11", "type " + text, "click 150 180", "wait 2");
	}

	@Test
	void hubStaysOnlyInTheOwnDimension() throws Exception
	{
		assertEquals("ppd:worldhub\n", run("block 1 64 1"));
		run("/pdd goto minecraft:overworld");
		assertEquals("Placing was refused\n", run("place 1 -60 1 ppd:worldhub"));
		run("/pdd goto " + ppd("Bob"));
		assertEquals("Placing was refused\n", run("place 1 64 1 ppd:worldhub"));
		run("/pdd home");
	}

	@Test
	void screenAndSavedDestinations() throws Exception
	{
		// Using the hub while sneaking opens nothing and prints nothing.
		assertEquals("", run("sneak", "use 1 64 1", "sneak"));
		String screen = run("use 1 64 1", "screen");
		for (String text : new String[] {"WorldHubScreen \"World Hub\"", "\"Go!\"", "\"Close\"", "tooltip \"Add\"", "text \"World Hub\""})
			assertTrue(screen.contains(text), screen);
		assertFalse(screen.contains("missing texture"), screen);

		add("7");
		add("9");
		add("7");
		add("abc");
		// The repeated 7 is stored once, and "abc" adds nothing.
		assertEquals(Map.of(7, "New Saved Dimension", 9, "New Saved Dimension"), hubData().dimensionMap);

		// Renaming the first row, by backspace and typing, re-sorts the rows when another row is clicked.
		run("click 160 95", "key backspace 10");
		assertEquals("New Saved", hubData().dimensionMap.get(7));
		run("key backspace 10", "type Zed", "click 160 111");
		assertEquals("Zed", hubData().dimensionMap.get(7));
		screen = run("screen");
		assertTrue(screen.contains("EditBox 153 90 105 12 active visible \"New Saved Dimension\""), screen);
		// Sorted by name, "New Saved Dimension" now sits in the first row at y 90 and "Zed" in the
		// second at y 106.
		assertTrue(screen.contains("EditBox 153 106 105 12 active visible focused \"Zed\""), screen);

		// 140 107 copies the second row's key, 7, into the destination field, and 262 107 then
		// deletes that row.
		run("click 140 107");
		assertTrue(run("screen").contains("EditBox 172 67 106 12 active visible \"7\""));
		run("click 262 107");
		assertEquals(Map.of(9, "New Saved Dimension"), hubData().dimensionMap);
		assertEquals(1, WorldHubScreen.dimensionList.size());
		add("home");
		assertTrue(hubData().dimensionMap.containsKey(hash("Dev")));

		// Seven rows: the last, sorted last, shows only once the list is scrolled down.
		for (int key = 1; key <= 3; key++)
			add(String.valueOf(key));
		run("click 160 95", "key backspace 20", "type Zed", "click 160 111");
		add("5");
		assertFalse(run("screen").contains("\"Zed\""));
		assertTrue(run("scroll -1", "scroll -1", "scroll -1", "scroll -1", "scroll -1", "screen").contains("\"Zed\""));
		assertFalse(run("drag 280 150 280 90", "screen").contains("\"Zed\""));
		assertTrue(run("drag 280 90 280 160", "screen").contains("\"Zed\""));
		// Deleting from the bottom of the list down to four rows shows all four, the last among them.
		while (WorldHubScreen.dimensionList.size() > 4)
			run("click 262 91");
		assertTrue(run("screen").contains("\"Zed\""));

		// What backspace leaves in the destination field is there again when the screen opens.
		String reopened = run("click 200 70", "type 12", "key backspace 1", "key escape", "use 1 64 1", "screen");
		assertTrue(reopened.contains("EditBox 172 67 106 12 active visible focused \"51\""), reopened);
		run("key escape");
	}

	@Test
	void listComesBackOnEachJoin() throws Exception
	{
		// The entry goes straight into the server data and the client list is emptied, so only
		// what reaches the client after death or a dimension change can refill it.
		hubData().add(42, "Kept");
		WorldHubScreen.dimensionList.clear();
		run("die");
		assertEquals("Kept", hubData().dimensionMap.get(42));
		assertTrue(WorldHubScreen.dimensionList.stream().anyMatch(entry -> entry.key == 42 && entry.value.equals("Kept")));

		WorldHubScreen.dimensionList.clear();
		run("/pdd goto minecraft:overworld", "/pdd home");
		assertTrue(WorldHubScreen.dimensionList.stream().anyMatch(entry -> entry.key == 42));
	}

	@Test
	void goCountsDownAndTravels() throws Exception
	{
		run("/pdd home", "walk 0 64 0");
		// Key 0 takes the player to the overworld.
		String output = go("0");
		assertTrue(output.contains("[chat] Beginning Teleportation procedures! Transport in...\n[chat] 1...\n"), output);
		assertTrue(output.contains("[sound] minecraft:block.portal.travel"), output);
		assertTrue(run("where").startsWith("minecraft:overworld "));

		run("/pdd home");
		go(String.valueOf(hash("Bob")));
		assertTrue(run("where").startsWith(ppd("Bob") + " "));

		run("/pdd home");
		assertTrue(go("home").contains("[chat] You are already in that Dimension!"));
		assertTrue(go("12345").contains("[chat] Dimension 12345 does not exist."));

		// Only within 16 blocks of the hub.
		run("walk 18 64 1");
		assertFalse(go("0").contains("[chat]"));
		run("walk 17 64 1");
		go("0");
		assertTrue(run("where").startsWith("minecraft:overworld "));
		run("/pdd home");
	}

	@Test
	void creativeTabHoldsTheHub() throws Exception
	{
		String screen = run("creative", "screen", "key escape");
		assertTrue(screen.contains("text \"Personal Dimensions\"\n  text \"World Hub\""), screen);
	}

	@Test
	void hubDataRules()
	{
		// add keeps the first name, update skips the missing key 2, and remove drops 3, leaving
		// only 1 as "Renamed".
		WorldHubData data = new WorldHubData();
		data.add(1, "One");
		data.add(1, "Again");
		data.update(2, "Missing");
		data.update(1, "Renamed");
		data.add(3, "Three");
		data.remove(3);
		assertEquals(Map.of(1, "Renamed"), data.dimensionMap);

		CompoundTag tag = data.write(data, null);
		// read uses neither holder nor provider, so null is passed for both.
		assertEquals(Map.of(1, "Renamed"), data.read(null, new CompoundTag(tag.toJson().deepCopy()), null).dimensionMap);
	}
}
