/*
 * A client screen for a hub block. The top field takes a destination number, or "home", and Go
 * sends it with the hub position as a PacketWorldHub. Below it, a five-row window over the shared
 * static dimensionList lets the player select, rename or delete saved destinations, and each
 * change is also sent as a PacketWorldHubEditList. addChildren builds the widgets in a fixed order
 * that the other methods rely on by index: 0 go, 1 close, 2 reforge, 3 add, 4–8 select, 9–13
 * delete. updateContents re-sorts the list by name and refills the rows from currentScroll, which
 * scrollbar drags and the mouse wheel change.
 */
package com.normevel.ppd.client.gui;

import com.google.common.collect.Iterables;
import com.mojang.logging.LogUtils;
import com.normevel.ppd.message.PacketWorldHub;
import com.normevel.ppd.message.PacketWorldHubEditList;
import com.normevel.ppd.message.ProcessWorldHubEditList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;

public class WorldHubScreen extends Screen {
	private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * One 256×256 texture supplies both the panel background and the two scroll-thumb sprites.
     */
    private static final ResourceLocation WORLDHUB_GUI = ResourceLocation.fromNamespaceAndPath("ppd", "textures/gui/worldhub.png");
    private static final MutableComponent DESTINATION_FIELD = Component.translatable("ppdmod.worldhub.destination");
    private static final MutableComponent TITLE_TEXT = Component.translatable("ppdmod.worldhub.title");
    private static final MutableComponent GO_TEXT = Component.translatable("ppdmod.worldhub.go");
	private static final MutableComponent CLOSE_TEXT = Component.translatable("ppdmod.worldhub.close");
	private static final MutableComponent ADD_TEXT = Component.translatable("ppdmod.worldhub.add");
	private static final MutableComponent SELECT_TEXT = Component.translatable("ppdmod.worldhub.select");
	private static final MutableComponent DELETE_TEXT = Component.translatable("ppdmod.worldhub.delete");
	
    static final WidgetSprites REFORGE_BUTTON_SPRITES = new WidgetSprites(ResourceLocation.fromNamespaceAndPath("ppd", "reforge"), ResourceLocation.fromNamespaceAndPath("ppd", "reforge_highlighted"));
    static final WidgetSprites HEARTH_BUTTON_SPRITES = new WidgetSprites(ResourceLocation.fromNamespaceAndPath("ppd", "hearth_bracelet"), ResourceLocation.fromNamespaceAndPath("ppd", "hearth_bracelet_highlighted"));
    private static final WidgetSprites ADD_BUTTON_SPRITES = new WidgetSprites(ResourceLocation.fromNamespaceAndPath("ppd", "add"), ResourceLocation.fromNamespaceAndPath("ppd", "add_highlighted"));
    private static final WidgetSprites ACTIVATE_BUTTON_SPRITES = new WidgetSprites(ResourceLocation.fromNamespaceAndPath("ppd", "activate"), ResourceLocation.fromNamespaceAndPath("ppd", "activate_highlighted"));
    private static final WidgetSprites DELETE_BUTTON_SPRITES = new WidgetSprites(ResourceLocation.fromNamespaceAndPath("ppd", "delete"), ResourceLocation.fromNamespaceAndPath("ppd", "delete_highlighted"));
	
    /**
     * Static, so every instance of this screen shares one list; row widgets never hold entries
     * themselves and read them through getEntry each time.
     */
    public static ArrayList<DimensionEntry> dimensionList = new ArrayList<>();
    private EditBox hashField;
    /**
     * Static, so the typed destination comes back when the screen is reopened; it is rewritten on
     * each hashField edit and on Select.
     */
    private static String lastTarget = "";
    
	/**
	 * Size of the panel region drawn from the texture; it is centred on screen in
	 * renderBackground.
	 */
	private int guiSizeX = 176;
	private int guiSizeY = 159;
    private int guiLeft;
    private int guiTop;
    private Player player;
    private BlockPos hubPos;

    /**
     * Order matters: the select and delete rows are found by fixed index ranges in this list.
     */
    private ArrayList<Button> buttonList = new ArrayList<>();
    private ArrayList<EditBox> entryTextFields = new ArrayList<>();
    
    private boolean isScrolling;
	/**
	 * Runs from 0 (top) to 1 (bottom) and only moves off 0 while more than five entries exist.
	 */
	private float currentScroll = 0.0F;
	
	/**
	 * hubPos is stored only so it can go out with the travel packet.
	 */
	public WorldHubScreen(Player player, BlockPos blockPos) {
		super(TITLE_TEXT);
		this.player = player;
		this.hubPos = blockPos;
	}

    @Override
	protected void init() {
        this.addChildren();
	}

	public void addChildren() {
		// Clearing first stops a resize from appending a second set of widgets.
		this.buttonList.clear();
		this.entryTextFields.clear();
        // Anchor for every widget, offset from the centred panel origin; e.g. width 400 gives
        // (400−176)/2 = 112, +124 = 236, so hashField sits at 159, which is 47 pixels into the
        // panel.
        this.guiLeft = (this.width - this.guiSizeX) / 2 + 124;
		this.guiTop = (this.height - this.guiSizeY) / 2 + 53;
        this.hashField = new EditBox(this.font, this.guiLeft - 77, this.guiTop - 26, 106, 12, DESTINATION_FIELD);
		this.hashField.setTextColor(-1);
		this.hashField.setTextColorUneditable(-1);
		this.hashField.setBordered(false);
		// Eleven characters fit any int with its sign, e.g. "-2147483648".
		this.hashField.setMaxLength(11);
		this.hashField.setEditable(true);
        this.hashField.setValue(lastTarget);
		this.buttonList.add(Button.builder(GO_TEXT, btn -> this.actionPerformed(0))
                .pos(this.guiLeft - 119, this.guiTop + 81)
                .size(80, 20)
                .build());
		this.buttonList.add(Button.builder(CLOSE_TEXT, btn -> this.actionPerformed(1))
                .pos(this.guiLeft - 33, this.guiTop + 81)
                .size(80, 20)
                .build());
		this.buttonList.add(new ImageButtonColorFix(this.guiLeft + 22, this.guiTop - 51, 20, 18, REFORGE_BUTTON_SPRITES, x -> this.actionPerformed(2)));
		// The reforge button is built but kept hidden and inactive; it still holds slot 2 so the
		// later slots match the subList ranges.
		Iterables.getLast(this.buttonList).active = false;
		Iterables.getLast(this.buttonList).visible = false;
		this.buttonList.add(new ImageButtonColorFix(this.guiLeft + 29, this.guiTop - 29, 14, 14, ADD_BUTTON_SPRITES, x -> this.actionPerformed(3)));
        Iterables.getLast(this.buttonList).setTooltip(Tooltip.create(ADD_TEXT));
		// Select buttons send ids 4–8 and delete buttons ids 20–24; actionPerformed subtracts the
		// base to get the visible row.
		this.buttonList.add(new ImageButtonColorFix(this.guiLeft - 113, this.guiTop - 6, 14, 14, ACTIVATE_BUTTON_SPRITES, x -> this.actionPerformed(4)));
		this.buttonList.add(new ImageButtonColorFix(this.guiLeft - 113, this.guiTop + 10, 14, 14, ACTIVATE_BUTTON_SPRITES, x -> this.actionPerformed(5)));
		this.buttonList.add(new ImageButtonColorFix(this.guiLeft - 113, this.guiTop + 26, 14, 14, ACTIVATE_BUTTON_SPRITES, x -> this.actionPerformed(6)));
		this.buttonList.add(new ImageButtonColorFix(this.guiLeft - 113, this.guiTop + 42, 14, 14, ACTIVATE_BUTTON_SPRITES, x -> this.actionPerformed(7)));
		this.buttonList.add(new ImageButtonColorFix(this.guiLeft - 113, this.guiTop + 58, 14, 14, ACTIVATE_BUTTON_SPRITES, x -> this.actionPerformed(8)));
		this.getSelectionButtons().forEach(x -> x.setTooltip(Tooltip.create(SELECT_TEXT)));
		this.buttonList.add(new ImageButtonColorFix(this.guiLeft + 10, this.guiTop - 6, 14, 14, DELETE_BUTTON_SPRITES, x -> this.actionPerformed(20)));
		this.buttonList.add(new ImageButtonColorFix(this.guiLeft + 10, this.guiTop + 10, 14, 14, DELETE_BUTTON_SPRITES, x -> this.actionPerformed(21)));
		this.buttonList.add(new ImageButtonColorFix(this.guiLeft + 10, this.guiTop + 26, 14, 14, DELETE_BUTTON_SPRITES, x -> this.actionPerformed(22)));
		this.buttonList.add(new ImageButtonColorFix(this.guiLeft + 10, this.guiTop + 42, 14, 14, DELETE_BUTTON_SPRITES, x -> this.actionPerformed(23)));
		this.buttonList.add(new ImageButtonColorFix(this.guiLeft + 10, this.guiTop + 58, 14, 14, DELETE_BUTTON_SPRITES, x -> this.actionPerformed(24)));
		this.getDeletionButtons().forEach(x -> x.setTooltip(Tooltip.create(DELETE_TEXT)));
		
		EditBox field1 = new EditBox(this.font, this.guiLeft - 96, this.guiTop - 3, 105, 12, DESTINATION_FIELD);
		EditBox field2 = new EditBox(this.font, this.guiLeft - 96, this.guiTop + 13, 105, 12, DESTINATION_FIELD);
		EditBox field3 = new EditBox(this.font, this.guiLeft - 96, this.guiTop + 29, 105, 12, DESTINATION_FIELD);
		EditBox field4 = new EditBox(this.font, this.guiLeft - 96, this.guiTop + 45, 105, 12, DESTINATION_FIELD);
		EditBox field5 = new EditBox(this.font, this.guiLeft - 96, this.guiTop + 61, 105, 12, DESTINATION_FIELD);
		entryTextFields.add(field1);
		entryTextFields.add(field2);
		entryTextFields.add(field3);
		entryTextFields.add(field4);
		entryTextFields.add(field5);
		
		this.addRenderableWidget(this.hashField);
		this.buttonList.forEach(x -> {
			x.setTooltipDelay(Duration.ofMillis(500));
			this.addRenderableWidget(x);
		});	
		this.entryTextFields.forEach(x -> {
			x.setTextColor(-1);
			x.setTextColorUneditable(-1);
			x.setBordered(false);
			x.setMaxLength(20);
			// Row fields start inactive; updateContents enables only the rows that have an entry.
			x.active = false;
			this.addRenderableWidget(x);
		});	
		// Fills the rows before focus is set, so the restored text and enabled rows are in place
		// on the first frame.
		this.updateContents();
		this.setFocused(true);
		// Focus goes to the destination field so typing on open lands there, with the cursor after
		// the restored lastTarget.
		this.setFocused(this.hashField);
		this.setInitialFocus(this.hashField);
		this.hashField.setFocused(true);
		this.hashField.moveCursorToEnd(false);
    }
    
    /**
     * Views over buttonList indexes 4–8 and 9–13, valid only because addChildren adds the buttons
     * in that order.
     */
    private List<Button> getSelectionButtons() { return this.buttonList.subList(4, 9); }
    private List<Button> getDeletionButtons() { return this.buttonList.subList(9, 14); }

    public void updateContents() {
    	this.sortList();
		// A list that no longer scrolls goes back to the top, so no row is shifted off its entry.
		if (!this.needsScrollBars())
			this.currentScroll = 0.0F;
		// A row with no entry gets its select and delete buttons hidden and disabled and its field
		// emptied, so a list of two shows only rows 0 and 1.
		for (int i = 0; i < 5; i++) {
			DimensionEntry entry = getEntry(i);
			boolean hasValue = entry != null;
			this.buttonList.get(i + 4).active = hasValue;
			this.buttonList.get(i + 4).visible = hasValue;
			this.buttonList.get(i + 9).active = hasValue;
			this.buttonList.get(i + 9).visible = hasValue;
			this.entryTextFields.get(i).setEditable(hasValue);
			this.entryTextFields.get(i).active = hasValue;
			this.entryTextFields.get(i).setValue(hasValue ? entry.value : "");
		}
    }

    @Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		int scrollTop = this.guiTop - 8;
		int scrollBottom = scrollTop + 78;
		if (this.isScrolling) {
			// Maps the cursor to 0..1 so the thumb centre follows it: track 78, thumb 15, usable
			// span 63, the same span renderBackground uses; e.g. mouseY = scrollTop + 39 gives (39
			// − 7.5) / 63 = 0.5.
			this.currentScroll = (mouseY - scrollTop - 7.5F) / (scrollBottom - scrollTop - 15.0F);
			this.currentScroll = Mth.clamp(this.currentScroll, 0.0F, 1.0F);
			// Runs every frame during a drag, which also re-sorts the list.
			this.updateContents();
		}
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTicks);
		super.render(guiGraphics, mouseX, mouseY, partialTicks);
        this.drawGuiContainerForegroundLayer(guiGraphics, mouseX, mouseY, partialTicks);
	}
    
    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
    	super.renderBackground(guiGraphics, mouseX, mouseY, partialTicks);
        int edgeSpacingX = (this.width - this.guiSizeX) / 2;
        int edgeSpacingY = (this.height - this.guiSizeY) / 2;
        guiGraphics.blit(WORLDHUB_GUI, edgeSpacingX, edgeSpacingY, 0.0F, 0.0F, guiSizeX, guiSizeY, 256, 256);
        // The thumb moves 63 pixels over the full range; its sprite comes from u 232 when
        // scrolling is possible and u 244 when it is not.
        guiGraphics.blit(WORLDHUB_GUI, edgeSpacingX + 150, edgeSpacingY + 47 + (int)(63.0F * this.currentScroll), 232 + (this.needsScrollBars() ? 0 : 12), 0.0F, 12, 15, 256, 256);
    }

    protected void drawGuiContainerForegroundLayer(GuiGraphics guiGraphics, int x, int y, float partialTicks) {
        int edgeSpacingX = (this.width - this.guiSizeX) / 2;
        int edgeSpacingY = (this.height - this.guiSizeY) / 2;
        guiGraphics.drawString(this.font, TITLE_TEXT, edgeSpacingX + 44, edgeSpacingY + 8, 0x404040, false);
    }
    
    /**
     * Ends a scrollbar drag, and returns true so a release that ended a drag counts as handled.
     */
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
		if (super.mouseReleased(mouseX, mouseY, button)) {
			return true;
		} else {
			boolean wasScrolling = this.isScrolling;
			this.isScrolling = false;
			return wasScrolling;
		}
	}
    
	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
		// The destination field sees every click first, so clicking elsewhere takes its focus
		// away.
		this.hashField.mouseClicked(mouseX, mouseY, mouseButton);
		// A press on the scroll track, the column where renderBackground draws the thumb, starts a drag.
		int scrollLeft = this.guiLeft + 25;
		int scrollTop = this.guiTop - 8;
		// A press inside the track starts a drag only when scrolling is possible; a press outside
		// leaves isScrolling unchanged.
		if (mouseX >= scrollLeft && mouseY >= scrollTop && mouseX < scrollLeft + 14 && mouseY < scrollTop + 78)
			this.isScrolling = this.needsScrollBars();
		
		for (int i = 0; i < this.entryTextFields.size(); i++) {
			EditBox field = this.entryTextFields.get(i);
			DimensionEntry entry = this.getEntry(i);

			// Only rows showing an entry take clicks; when a click newly focuses a field,
			// updateContents refills every row from its entry.
			if (entry != null && field.active && field.visible) {
				boolean wasFocused = field.isFocused();
				if (field.mouseClicked(mouseX, mouseY, mouseButton) && !wasFocused) {
					this.updateContents();
				}
			}
		}

		return super.mouseClicked(mouseX, mouseY, mouseButton);
	}
	
	@Override
	public void onClose() {
		super.onClose();
	}

	@Override
	public boolean isPauseScreen() { return false; }
	
	@Override
	public boolean charTyped(char typedChar, int keyCode) {
		// Only characters allowed in chat go to the fields; anything else falls through to the
		// default handling.
		if (StringUtil.isAllowedChatCharacter(typedChar)) {
			// An EditBox accepts the character only while focused and editable, so the destination
			// field takes it first when it has focus.
			if(this.hashField.charTyped(typedChar, keyCode)) {
				lastTarget = this.hashField.getValue();
				return true;
			}

			for (int i = 0; i < this.entryTextFields.size(); i++) {
				EditBox field = this.entryTextFields.get(i);
				// The row that accepts the character has its entry renamed at once and the new
				// name sent with the entry key; the list is re-sorted on the next updateContents.
				if (field.charTyped(typedChar, keyCode)){
					DimensionEntry entry = this.getEntry(i);
					if (entry != null) {
						entry.value = field.getValue();
						minecraft.player.connection.send(new PacketWorldHubEditList(entry.key, entry.value));
					} else {
						System.out.println("??? How are you typing in a disabled field???");
					}
					return true;
				}
			}

			return false;
		} else {
			return super.charTyped(typedChar, keyCode);
		}
	}
	
	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		// Keys that edit a field, such as backspace, are kept and sent as typed text is. An emptied
		// name is not sent, since an empty name deletes the entry on the server.
		if (this.hashField.keyPressed(keyCode, scanCode, modifiers)) {
			lastTarget = this.hashField.getValue();
			return true;
		}

		for (int i = 0; i < this.entryTextFields.size(); i++) {
			EditBox field = this.entryTextFields.get(i);
			DimensionEntry entry = this.getEntry(i);
			// The entry is checked before the key reaches the field, so rows with no entry never
			// handle keys.
			if (entry != null && field.keyPressed(keyCode, scanCode, modifiers)) {
				if (!field.getValue().isEmpty()) {
					entry.value = field.getValue();
					minecraft.player.connection.send(new PacketWorldHubEditList(entry.key, entry.value));
				}
				return true;
			}
		}

		return super.keyPressed(keyCode, scanCode, modifiers);
	}

	protected void actionPerformed(int id) {
		// The destination text is parsed on every button press: "home" in any case becomes the
		// hash of the player's UUID, anything else must be a decimal int, e.g. "42" gives 42,
		// while "abc" sets failedParse and leaves dimHash at −1.
		String text = hashField.getValue();
		int dimHash = -1;
		boolean failedParse = false;

		try {
			if (text.equalsIgnoreCase("home")) {
				dimHash =  player.getUUID().hashCode();
			} else {
				dimHash = Integer.parseInt(text);
			}
		} catch (NumberFormatException e) {
			failedParse = true;
		}
		
		if (id == 0) {
			// Go sends nothing when the text did not parse.
			if (!failedParse) {
				System.out.println("Sending dimension change request to server");
				minecraft.player.connection.send(new PacketWorldHub(dimHash, this.hubPos));
			}
		} else if (id == 1) {
			// Closing goes through the player, not through this screen's onClose.
			player.closeContainer();
		} else if (id == 2) {
			System.out.println("Reforge pressed");
		} else if (id == 3) {
			if (!failedParse) {
				System.out.println("New Entry added " + dimHash);
				this.addEntry(dimHash);
			}
		} else if (id >= 4 && id <= 8) {
			// rowId counts visible rows; getEntry adds the scroll offset to reach the list index.
			int rowId = (id - 4);
			DimensionEntry entry = this.getEntry(rowId);
			System.out.println("Selecting : " + rowId + " " + entry);
			if (entry != null) {
				// Select copies the entry key, not its name, into the destination field, so Go
				// then travels there.
				hashField.setValue("" + entry.key);
				lastTarget = hashField.getValue();
			}
		} else if (id >= 20 && id <= 24) {
			int rowId = (id - 20);
			DimensionEntry entry = this.getEntry(rowId);
			System.out.println("Deleting : " + rowId + " " + entry);
			if (entry != null) {
				this.deleteEntry(entry.key);
			}
		}
	}
	
	@Override
	public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
		// Wheel steps are normalised to one notch. Each notch moves 1 / (size - 1) of the range,
		// e.g. 0.1 with 11 entries, and scrolling up lowers currentScroll. lastIndex is at least 5 here
		// because scrolling requires more than five entries.
		if (scrollY != 0.0D && this.needsScrollBars()) {
			// The count of notches needed to sweep the whole range; e.g. 11 entries give 10
			// notches of 0.1.
			int lastIndex = dimensionList.size() - 1;
			if (scrollY > 0.0D)
				scrollY = 1.0D;
			if (scrollY < 0.0D)
				scrollY = -1.0D;

			this.currentScroll = (float) (this.currentScroll - scrollY / lastIndex);
			this.currentScroll = Mth.clamp(this.currentScroll, 0.0F, 1.0F);
			this.updateContents();
		}
		// The default handler receives the scrollY after it has been normalised to one notch.
		return super.mouseScrolled(x, y, scrollX, scrollY);
	}
	
    public void printDimensionMap() {
    	// Entries are joined with no separator, so the output reads as one run of toString values.
    	System.out.println("WorldHubData: [" + String.join("", dimensionList.stream().map(x -> x.toString()).collect(Collectors.toList())) + "]");
    }
    
    private void addEntry(int dimHash) {
		// An add is refused when the key is already present (the Integer key is unboxed, so values
		// are compared) or when the list already holds more than 256 entries.
		if (dimensionList.size() <= 256 && !dimensionList.stream().anyMatch(x -> x.key == dimHash)) {
			// The new entry starts with the default name and is shown at once, before any reply
			// comes from the server.
			dimensionList.add(new DimensionEntry(dimHash, ProcessWorldHubEditList.DEFAULT_DIM_NAME));
			minecraft.player.connection.send(new PacketWorldHubEditList(dimHash, true));
			updateContents();
		}
	}
	
	private void deleteEntry(int dimHash) {
		// Removes locally every entry with that key, then sends the delete even if none matched.
		dimensionList.removeIf(x -> x.key == dimHash);
		minecraft.player.connection.send(new PacketWorldHubEditList(dimHash, false));
		updateContents();
	}
	
	private DimensionEntry getEntry(int rowId) {
		// Rows past the end of a short list return null, which hides that row in updateContents.
		if (dimensionList.size() <= rowId) {
			return null;
		}
		// Offset = (size − 5) × scroll, truncated; e.g. 11 entries at scroll 0.5 give offset 3, so
		// row 2 shows index 5, and the clamp keeps the index inside the list.
		rowId = Mth.clamp(rowId + (int)((dimensionList.size() - 5) * this.currentScroll), 0, dimensionList.size() - 1);
		return dimensionList.get(rowId);
	}
	
	private void sortList() {
		// Orders entries by name with String.compareTo, which is case-sensitive and puts uppercase
		// before lowercase; List.sort is stable, so equal names keep their order.
		dimensionList.sort(new Comparator<DimensionEntry>() {
			@Override
			public int compare(DimensionEntry b1, DimensionEntry b2) {
				return b1.value.compareTo(b2.value);
			}
		});
	}
	
	/**
	 * More than five entries is the only case that allows scrolling, dragging or thumb movement.
	 */
	private boolean needsScrollBars() { return dimensionList.size() > 5; }
	
	/**
	 * A mutable pair of a destination id and its display name; row widgets edit value in place.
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
