// Stand-in for Minecraft's EditBox: a text field that takes typing while visible, focused and editable.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() { return value; }

    public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    public void setEditable(boolean editable) { this.editable = editable; }

    public void setBordered(boolean bordered) {
    }

    public void setTextColor(int color) {
    }

    public void setTextColorUneditable(int color) {
    }

    /** The cursor always stands at the end of the text here. */
    public void moveCursorToEnd(boolean select) {
    }

    private boolean canConsumeInput() { return visible && isFocused() && editable; }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Typing always appends, as no cursor is kept; Minecraft inserts at the cursor.
        if (!canConsumeInput() || !StringUtil.isAllowedChatCharacter(codePoint))
            return false;
        setValue(value + codePoint);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled; Minecraft's field also takes arrows, Delete, Home and End.
        if (!canConsumeInput() || keyCode != 259)
            return false;
        if (!value.isEmpty())
            value = value.substring(0, value.length() - 1);
        return true;
    }

    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.drawString(font, value, getX(), getY(), 0xE0E0E0, true);
    }
}
