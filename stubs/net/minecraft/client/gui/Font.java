// Stand-in for Minecraft's Font: text is recorded, not drawn, so it only measures.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return text.length() * 6; }
}
