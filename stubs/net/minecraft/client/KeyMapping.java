// Stand-in for Minecraft's KeyMapping: a named key binding.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int key;

    public KeyMapping(String name, int key) {
        this.name = name;
        this.key = key;
    }

    public boolean matches(int keyCode, int scanCode) { return keyCode == key; }
}
