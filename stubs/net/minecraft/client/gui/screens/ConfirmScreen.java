// Stand-in for Minecraft's ConfirmScreen: a question with a yes and a no button that answer its callback.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Escape is not handled here, so Screen closes without answering the callback; Minecraft's
 * ConfirmScreen answers false on Escape.
 */
public class ConfirmScreen extends Screen {
    private final BooleanConsumer callback;
    private final Component message;
    private final Component yesButton;
    private final Component noButton;

    public ConfirmScreen(BooleanConsumer callback, Component title, Component message, Component yesButton, Component noButton) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(yesButton, button -> callback.accept(true)).pos(width / 2 - 155, height / 6 + 96).size(150, 20).build());
        addRenderableWidget(Button.builder(noButton, button -> callback.accept(false)).pos(width / 2 + 5, height / 6 + 96).size(150, 20).build());
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawCenteredString(font, title, width / 2, 70, 0xFFFFFF);
        guiGraphics.drawCenteredString(font, message, width / 2, 90, 0xFFFFFF);
    }
}
