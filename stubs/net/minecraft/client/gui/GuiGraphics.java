// Stand-in for Minecraft's GuiGraphics: records the texts drawn and reports textures missing from the classpath.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> texts = new ArrayList<>();

    private void texture(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        if (GuiGraphics.class.getClassLoader().getResource(path) == null)
            System.out.println("missing texture " + path);
    }

    /**
     * Nothing is drawn here, unlike Minecraft, which draws the texture region; the stub only
     * checks that the texture file exists on the classpath.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        texture(texture);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        texture(ResourceLocation.fromNamespaceAndPath(sprite.getNamespace(), "textures/gui/sprites/" + sprite.getPath() + ".png"));
    }

    public void setColor(float red, float green, float blue, float alpha) {
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text.getString()) / 2, y, color, true);
    }
}
