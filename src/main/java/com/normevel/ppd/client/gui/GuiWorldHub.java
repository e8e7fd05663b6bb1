/*
 * Client screen for a hub block: the player types a target dimension number, or "home", and either
 * sends a travel request or saves it to a list of named dimensions shown five rows at a time with
 * a scrollbar. Setup builds all buttons and text fields in a fixed order, and updateContents
 * rebinds the five rows to the list, using the current scroll fraction. Click, key and wheel
 * handlers change the list or the scroll position, send edit or travel messages to the server
 * through PPDMod.snw, and then call updateContents again. The list and the last typed target are
 * static, so both survive closing and reopening the screen.
 */
package com.normevel.ppd.client.gui;

import com.normevel.ppd.PPDMod;
import com.normevel.ppd.message.MessageWorldHub;
import com.normevel.ppd.message.MessageWorldHubEditList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiWorldHub extends GuiScreen {
    /**
     * Static, so every instance of the screen works on the same entries; updateContents sorts it
     * in place by name, so an entry's index can change after any update.
     */
    public static ArrayList<DimensionEntry> dimensionList = new ArrayList<>();
    private static final ResourceLocation WORLDHUB_GUI = new ResourceLocation("ppd","textures/gui/worldhub.png");

    private GuiTextField hashField;
    /**
     * Copied into the target field on each setup, so the last typed or selected target reappears
     * when the screen is reopened.
     */
    private static String lastTarget = "";

    private int guiSizeX = 176;
    private int guiSizeY = 159;
    private int guiLeft;
    private int guiTop;

    private EntityPlayer player;
    private BlockPos hubPos;

    /**
     * Holds the five row name fields; index i edits whatever getEntry(i) returns for the current
     * scroll.
     */
    private ArrayList<GuiTextField> entryTextFields = new ArrayList<GuiTextField>();
    
    /**
     * Set only when a press starts on the scroll track while the list needs scrolling, and cleared
     * as soon as the left button is released.
     */
    private boolean isScrolling;
    
    /** True if the left mouse button was held down last time drawScreen was called. */
    private boolean wasClicking;
    /**
     * Scroll fraction kept in 0..1; getEntry turns it into a row offset and the background draw
     * turns it into the thumb's position.
     */
    private float currentScroll = 0.0F;



    /**
     * The hub position is kept so the travel request can name the block it was sent from.
     */
    public GuiWorldHub(EntityPlayer player, World world, int x, int y, int z) {
        this.player = player;
        this.hubPos = new BlockPos(x, y, z);
    }

    @Override
    public void func_73866_w_() {
        this.field_146292_n.clear();
        entryTextFields.clear();

        // Row widgets are placed relative to this shifted origin; guiLeft lands 125 px and guiTop
        // 40 px past the centred origin that the draw methods use, and the scroll track
        // coordinates depend on that offset.
        this.guiLeft = (this.field_146294_l - this.guiSizeX) / 2 + 125;
        this.guiTop = (this.field_146295_m - this.guiSizeY) / 2 + 40;

        this.hashField = new GuiTextField(0, this.field_146289_q, this.guiLeft - 78, this.guiTop -28, 103, 12);
        this.hashField.func_146193_g(0xffffffff);
        this.hashField.func_146204_h(0xffffffff);
        this.hashField.func_146185_a(false);
        // Eleven characters is just enough for the longest int text, "-2147483648".
        this.hashField.func_146203_f(11);
        this.hashField.func_146184_c(true);
        this.hashField.func_146195_b(true);
        this.hashField.func_146180_a(lastTarget);

        // The order of these adds matters: updateContents and getSelectionButtons find row buttons
        // by list position (4 to 8 for select, 9 to 13 for delete), not by id.
        this.field_146292_n.add(new GuiButton(0, this.guiLeft - 119, this.guiTop + 79, 80, 20, "Go!"));
        this.field_146292_n.add(new GuiButton(1, this.guiLeft - 35, this.guiTop + 79, 80, 20, "Close"));
        this.field_146292_n.add(new GuiButtonImageColorFix(2, this.guiLeft + 22, this.guiTop - 51, 20, 18,178,0,19, WORLDHUB_GUI));
        // The button just added is disabled and hidden.
        this.field_146292_n.get(this.field_146292_n.size() - 1).field_146124_l = false;
        this.field_146292_n.get(this.field_146292_n.size() - 1).field_146125_m = false;

        this.field_146292_n.add(new GuiButtonImageColorFix(3, this.guiLeft + 28, this.guiTop - 31, 14, 14,178,38,15, WORLDHUB_GUI));

        this.field_146292_n.add(new GuiButtonImageColorFix(4, this.guiLeft - 114, this.guiTop - 8, 14, 14,178,68,15, WORLDHUB_GUI));
        this.field_146292_n.add(new GuiButtonImageColorFix(5, this.guiLeft - 114, this.guiTop + 8, 14, 14,178,68,15, WORLDHUB_GUI));
        this.field_146292_n.add(new GuiButtonImageColorFix(6, this.guiLeft - 114, this.guiTop + 24, 14, 14,178,68,15, WORLDHUB_GUI));
        this.field_146292_n.add(new GuiButtonImageColorFix(7, this.guiLeft - 114, this.guiTop + 40, 14, 14,178,68,15, WORLDHUB_GUI));
        this.field_146292_n.add(new GuiButtonImageColorFix(8, this.guiLeft - 114, this.guiTop + 56, 14, 14,178,68,15, WORLDHUB_GUI));

        this.field_146292_n.add(new GuiButtonImageColorFix(20, this.guiLeft + 9, this.guiTop - 8, 14, 14,178,98,15, WORLDHUB_GUI));
        this.field_146292_n.add(new GuiButtonImageColorFix(21, this.guiLeft + 9, this.guiTop + 8, 14, 14,178,98,15, WORLDHUB_GUI));
        this.field_146292_n.add(new GuiButtonImageColorFix(22, this.guiLeft + 9, this.guiTop + 24, 14, 14,178,98,15, WORLDHUB_GUI));
        this.field_146292_n.add(new GuiButtonImageColorFix(23, this.guiLeft + 9, this.guiTop + 40, 14, 14,178,98,15, WORLDHUB_GUI));
        this.field_146292_n.add(new GuiButtonImageColorFix(24, this.guiLeft + 9, this.guiTop + 56, 14, 14,178,98,15, WORLDHUB_GUI));

        GuiTextField field1 = new GuiTextField(1, this.field_146289_q, this.guiLeft - 97, this.guiTop -5, 103, 12);
        GuiTextField field2 = new GuiTextField(2, this.field_146289_q, this.guiLeft - 97, this.guiTop +11, 103, 12);
        GuiTextField field3 = new GuiTextField(3, this.field_146289_q, this.guiLeft - 97, this.guiTop +27, 103, 12);
        GuiTextField field4 = new GuiTextField(4, this.field_146289_q, this.guiLeft - 97, this.guiTop +43, 103, 12);
        GuiTextField field5 = new GuiTextField(5, this.field_146289_q, this.guiLeft - 97, this.guiTop +59, 103, 12);

        this.entryTextFields.add(field1);
        this.entryTextFields.add(field2);
        this.entryTextFields.add(field3);
        this.entryTextFields.add(field4);
        this.entryTextFields.add(field5);

        this.entryTextFields.forEach(x -> {
        	x.func_146193_g(0xffffffff);
            x.func_146204_h(0xffffffff);
            x.func_146185_a(false);
            x.func_146203_f(20);
        });
        
        updateContents();
    }    
    
    public void updateContents() {
    	this.sortList();
    	// A list that no longer scrolls goes back to the top, so no row is shifted off its entry.
    	if (!this.needsScrollBars()) {
    		this.currentScroll = 0.0F;
    	}
    	// Each row enables its select button, delete button and name field only when getEntry
    	// finds an entry, and rewrites the field text from that entry, so a row past the end of
    	// the list shows an empty, disabled field.
    	for(int i = 0; i < 5; ++i) {
    		DimensionEntry entry = this.getEntry(i);
    		boolean hasValue = entry != null;
    		
    		field_146292_n.get(i + 4).field_146124_l = hasValue;
    		field_146292_n.get(i + 4).field_146125_m = hasValue;
    		field_146292_n.get(i + 9).field_146124_l = hasValue;
    		field_146292_n.get(i + 9).field_146125_m = hasValue;
    		
    		entryTextFields.get(i).func_146184_c(hasValue);
    		entryTextFields.get(i).func_146180_a(hasValue? entry.value : "");
    	}
    }
    
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        boolean mouseDown = Mouse.isButtonDown(0);
        
        int scrollLeft = this.guiLeft + 24;
        int scrollTop = this.guiTop -8;
        int scrollRight = scrollLeft + 14;
        int scrollBottom = scrollTop + 78;

        // A drag starts only on the press edge (no press last frame) inside the 14 by 78 track;
        // holding the button and moving onto the track does not start one.
        if (!this.wasClicking && mouseDown && mouseX >= scrollLeft && mouseY >= scrollTop && mouseX < scrollRight && mouseY < scrollBottom) {
            this.isScrolling = this.needsScrollBars();
        }

        if (!mouseDown) {
            this.isScrolling = false;
        }

        this.wasClicking = mouseDown;

        if (this.isScrolling) {
        	// Maps the cursor onto the 63 px the 15 px thumb can travel, centred on the thumb: for
        	// example, mouseY = scrollTop + 39 gives (39 - 7.5) / 63 = 0.5.
        	this.currentScroll = ((float)(mouseY - scrollTop) - 7.5F) / ((float)(scrollBottom - scrollTop) - 15.0F);
        	this.currentScroll = MathHelper.func_76131_a(this.currentScroll, 0.0F, 1.0F);
            updateContents();
        }

        this.drawGuiContainerBackgroundLayer(partialTicks, mouseX, mouseY);
        this.drawGuiContainerForegroundLayer(mouseX, mouseY);

        GlStateManager.func_179140_f();
        GlStateManager.func_179084_k();

        this.hashField.func_146194_f();

        for (GuiTextField f : this.entryTextFields) {
            f.func_146194_f();
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Each select button gets a tooltip showing its row's key while it is enabled and reports
        // the mouse over it.
        for(int i = 0; i < this.getSelectionButtons().size(); ++i) {
        	DimensionEntry entry = this.getEntry(i);
            
            if (entry != null) {
                GuiButton button = this.getSelectionButtons().get(i);

                if (button.field_146124_l && button.func_146115_a()) {
                    boolean hovered = mouseX >= button.field_146128_h && mouseY >= button.field_146129_i && mouseX < button.field_146128_h + this.field_146294_l && mouseY < button.field_146129_i + this.field_146295_m;

                    if (hovered) {
                        this.func_146279_a("" + entry.key, mouseX, mouseY);
                    }
                }
            }
        }
    }
    
    protected void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(WORLDHUB_GUI);

        ScaledResolution res = new ScaledResolution(field_146297_k);

        int width = res.func_78326_a();
        int height = res.func_78328_b();
        
        int left = (width - guiSizeX) / 2;
        int top = (height - guiSizeY) / 2;

        // Drawn from the plain screen centre without the widget offsets; the panel is shifted 15
        // px up to line up with the widgets.
        this.func_73729_b(left, top-15, 0, 0, guiSizeX, guiSizeY);

        field_146297_k.func_110434_K().func_110577_a(WORLDHUB_GUI);
        // The thumb sits at left+150 and top+32, the same track that the drag code checks, and
        // moves through 63 px; when nothing scrolls, the texture source shifts 12 px to the
        // inactive thumb image.
        this.func_73729_b(left + 150, top +32 + (int)(63.0F * this.currentScroll), 232 + (this.needsScrollBars()? 0 : 12), 0, 12, 15);
        
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }    
    
    protected void drawGuiContainerForegroundLayer(int mouseX, int mouseY) {
        GlStateManager.func_179140_f();
        GlStateManager.func_179084_k();

        ScaledResolution res = new ScaledResolution(field_146297_k);

        int width = res.func_78326_a();
        int height = res.func_78328_b();
        
        int left = (width - guiSizeX) / 2;
        int top = (height - guiSizeY) / 2;

        field_146289_q.func_78276_b("World Hub", left + 44, top - 7, 0x404040);

        GlStateManager.func_179145_e();
    }

    @Override
    protected void func_73864_a(int x, int y, int mousebutton) throws IOException {

        super.func_73864_a(x, y, mousebutton);

        this.hashField.func_146192_a(x, y, mousebutton);

        // Only rows with an entry take clicks, so a row with no entry cannot gain focus;
        // updateContents then reapplies the enabled state and the text.
        for(int i = 0; i < this.entryTextFields.size(); ++i) {
            GuiTextField f = this.entryTextFields.get(i);
            DimensionEntry entry = this.getEntry(i);
            
            if (entry != null) {
                f.func_146192_a(x, y, mousebutton);
            }
        }
        updateContents();
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // The target field gets keys first; when it takes one, the new text is stored statically
        // so it survives reopening.
        if (this.hashField.func_146201_a(typedChar, keyCode)) {
            lastTarget = hashField.func_146179_b();
        }
        else {
        	for(int i = 0; i < this.entryTextFields.size(); ++i) {
                GuiTextField f = this.entryTextFields.get(i);
                
                if (f.func_146201_a(typedChar, keyCode)) {
                    System.out.println(i + "field typed");
                    
                    DimensionEntry entry = this.getEntry(i);

                    if (entry != null) {
                        entry.value = f.func_146179_b();
                        // Sent on every accepted keystroke, so the server receives each step of a
                        // rename, not only the final text.
                        PPDMod.snw.sendToServer(new MessageWorldHubEditList(entry.key, entry.value));
                    }
                    else {
                        System.out.println("??? How are you typing in a disabled field???");
                    }
                }
            }
        	
            // The base key handling, including Escape, runs only when the target field did not
            // take the key.
            super.func_73869_a(typedChar, keyCode);
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Guards against disabled buttons, such as rows with no entry.
        if (!button.field_146124_l) {
            return;
        }

        String text = this.hashField.func_146179_b();
        int dimHash = -1;
        boolean failedParse = false;

        // The text is parsed for every button, but only Go and add check failedParse; a value that
        // is neither "home" nor an int makes both of them do nothing.
        try {
            if (text.equalsIgnoreCase("home")) {
                // "home", in any letter case, maps to the hash code of the player's UUID rather
                // than to a typed number.
                dimHash = this.player.func_110124_au().hashCode();
            }
            else {
                dimHash = Integer.parseInt(text);
            }
        }
        catch (NumberFormatException numberformatexception) {
            failedParse = true;
        }

        if (button.field_146127_k == 0) {
        	if(!failedParse) {
        		PPDMod.snw.sendToServer(new MessageWorldHub(dimHash, hubPos));
        	}
        }
        else if (button.field_146127_k == 1) {
            player.func_71053_j();
        }
        else if (button.field_146127_k == 2) {
            System.out.println("Reforge pressed");
        }
        else if (button.field_146127_k == 3) {
        	if(!failedParse) {
                System.out.println("New Entry added " + dimHash);
                this.addEntry(dimHash);
        	}
        }
        else if (button.field_146127_k >= 4 && button.field_146127_k <= 8) {
            // Select buttons have ids 4 to 8 for rows 0 to 4; picking a row copies its key into
            // the target field and into the static last target.
            int rowId = button.field_146127_k -4;
            DimensionEntry entry = this.getEntry(rowId);

            System.out.println("Selecting : " + rowId + " " + entry);
            if (entry != null) {
                this.hashField.func_146180_a("" + entry.key);
                lastTarget = hashField.func_146179_b();
            }
        }
        else if (button.field_146127_k >= 20 && button.field_146127_k <= 24) {
            // Delete buttons use ids 20 to 24, while their list positions are 9 to 13.
            int rowId = button.field_146127_k - 20;
            DimensionEntry entry = this.getEntry(rowId);

            System.out.println("Deleting : " + rowId + " " + entry);
            if (entry != null) {
                this.deleteEntry(entry.key);
            }
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int k = Mouse.getEventDWheel();

        if (k != 0 && this.needsScrollBars()) {
            // One wheel notch moves the list by one entry, which is 1/(size-1) of the scroll range
            // whatever the wheel delta is.
            int maxIndex = dimensionList.size() -1;

            if (k > 0) {
                k = 1;
            }

            if (k < 0) {
                k = -1;
            }

            // Wheel up gives a positive k and lowers the scroll; with 11 entries each notch
            // changes it by 0.1 before clamping.
            this.currentScroll = (float)(this.currentScroll - (double)k / (double)maxIndex);
            this.currentScroll = MathHelper.func_76131_a(this.currentScroll, 0.0F, 1.0F);
            updateContents();
        }
    }

    public void printDimensionMap() {
        System.out.println("WorldHubData: [" + String.join("", dimensionList.stream().map(x -> x.toString()).collect(Collectors.toList())) + "]");
    }

    @Override
    public void func_73876_c() {
        // Closes the screen once the player is no longer alive.
        if (!this.player.func_70089_S() || this.player.field_70128_L) {
            this.player.func_71053_j();
        }
    }

    private void addEntry(int dimHash) {
        // Additions stop only once more than 256 entries exist, so a list of 256 still accepts one
        // more.
        if (dimensionList.size() > 256) {
            return;
        }

        // A key already in the list is ignored, so duplicates never reach the server.
        if (dimensionList.stream().anyMatch(x -> x.key == dimHash)) {
            return;
        }

        dimensionList.add(new DimensionEntry(dimHash, "New Saved Dimension"));
        PPDMod.snw.sendToServer(new MessageWorldHubEditList(dimHash, true));
        updateContents();
    }

    private void deleteEntry(int dimHash) {
    	// Removes every entry with that key, then tells the server to delete it.
    	dimensionList.removeIf(x -> x.key == dimHash);
        PPDMod.snw.sendToServer(new MessageWorldHubEditList(dimHash, false));
    	updateContents();
    }

    private DimensionEntry getEntry(int rowId) {
        // The null check uses the raw row, so with three entries rows 3 and 4 are empty whatever
        // the scroll.
        if (dimensionList.size() <= rowId) {
            return null;
        }
        else {
        	// Adds the scroll offset and clamps it to the list: with 8 entries and a scroll of
        	// 0.5, the offset is (int)(3 * 0.5) = 1, so row 0 shows entry 1.
        	rowId = MathHelper.func_76125_a(rowId + (int)((dimensionList.size() - 5) * this.currentScroll), 0, dimensionList.size() -1);
        	return dimensionList.get(rowId);
        }
    }

    private void sortList() {
        dimensionList.sort(new Comparator<DimensionEntry>() {
            @Override
            public int compare(DimensionEntry o1, DimensionEntry o2) {
                // Entries are ordered by name, so a rename can move an entry to another row at the
                // next update.
                return o1.value.compareTo(o2.value);
            }
        });
    }
    
    private List<GuiButton> getSelectionButtons(){
    	// A live view of button list positions 4 to 8, the select buttons, so it depends on the
    	// order used in setup.
    	return this.field_146292_n.subList(4, 9);
    }
    
    private boolean needsScrollBars() {
    	return dimensionList.size() > 5;
    }
    
    /**
     * Pairs a dimension key with the name the player gave it; the key is what the list is searched
     * and deleted by.
     */
    public static class DimensionEntry {
        public Integer key;
        public String value;

        public DimensionEntry(int key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
		public String toString() {
			return "DimensionEntry [key=" + key + ", value=" + value + "]";
		}
    }

}
