// Stand-in for Minecraft's StringUtil: which characters may be typed into chat and text fields.
package net.minecraft.util;

public class StringUtil {
    public static boolean isAllowedChatCharacter(char c) {
        return c != 167 && c >= ' ' && c != 127;
    }
}
