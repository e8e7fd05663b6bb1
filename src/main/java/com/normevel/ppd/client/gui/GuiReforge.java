package com.normevel.ppd.client.gui;

import com.normevel.ppd.PPDMod;
import com.normevel.ppd.message.MessageReforgeWorld;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiYesNo;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiReforge extends GuiScreen 
{
	private static final ResourceLocation REFORGE_GUI = new ResourceLocation("ppd", "textures/gui/reforge-simple.png");
	
	private int guiSizeX = 176;
	private int guiSizeY = 108;
	private int guiLeft;
	private int guiTop;
	
	private EntityPlayer player;
	private GuiScreen parentGui;
	private GuiYesNo confirmation;
	
	public GuiReforge(GuiScreen parentGui, EntityPlayer player, World world)
	{
		this.parentGui = parentGui;
		this.player = player;
	}
	
	@Override
	public void func_73866_w_()
	{
		this.field_146292_n.clear();
		this.guiLeft = (this.field_146294_l - this.guiSizeX) / 2 + 125;
		this.guiTop = (this.field_146295_m - this.guiSizeY) / 2 + 40;
		
		this.field_146292_n.add(new GuiButton(0, this.guiLeft - 35, this.guiTop + 28, 80, 20, "Cancel"));
		
		this.field_146292_n.add(new GuiButton(1, this.guiLeft - 119, this.guiTop + 28, 80, 20, "Regenerate"));
		this.field_146292_n.add(new GuiButton(2, this.guiLeft - 119, this.guiTop + 4, 80, 20, "Void"));
	}
	
	@Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        this.drawGuiContainerBackgroundLayer(partialTicks, mouseX, mouseY);
        this.drawGuiContainerForegroundLayer(mouseX, mouseY);
        GlStateManager.func_179140_f();
        GlStateManager.func_179084_k();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        
        // Tooltips for the regenerate and void buttons
        for(int i = 1; i < field_146292_n.size(); i++)
        {
        	GuiButton button = (GuiButton) field_146292_n.get(i);
        	
        	if (button.field_146124_l && button.func_146115_a())
            {
                boolean hovered = mouseX >= button.field_146128_h && mouseY >= button.field_146129_i && mouseX < button.field_146128_h + this.field_146294_l && mouseY < button.field_146129_i + this.field_146295_m;
            
                if(hovered)
                {
                	String text = "";
                	
                	if(i == 1)
                	{
                		text = "Regenerate your Dimension using normal settings, returning it to its untouched state.";
				    }
                	else if(i == 2)
                	{
                		text = "Empty your Dimension entirely, leaving NO blocks except for a bedrock platform at the Origin of the world.";
				    }
                	
                	func_146279_a(text, mouseX, mouseY);
			    }
            }
        }
    }
	
	protected void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY)
    {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(REFORGE_GUI);
        ScaledResolution res = new ScaledResolution(field_146297_k);
        int width = res.func_78326_a();
        int height = res.func_78328_b();
        int x = (width - guiSizeX)/2;
        int y = (height - guiSizeY)/2;
        this.func_73729_b(x, y - 15, 0, 0, guiSizeX, guiSizeY);
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }
	
    protected void drawGuiContainerForegroundLayer(int mouseX, int mouseY)
    {
        GlStateManager.func_179140_f();
        GlStateManager.func_179084_k();
        ScaledResolution res = new ScaledResolution(field_146297_k);
        int width = res.func_78326_a();
        int height = res.func_78328_b();
        int x = (width - guiSizeX)/2;
        int y = (height - guiSizeY)/2;
        this.field_146289_q.func_78276_b("Reforge PPD (" + player.func_110124_au().hashCode() + ")", x + 7, y - 7, 4210752);
        GlStateManager.func_179145_e();
    }
	
    public boolean func_73868_f()
    {
        return false;
    }
    
    @Override
    protected void func_146284_a(GuiButton button)
    {
        if (!button.field_146124_l)
        {
            return;
        }
        
        if(button.field_146127_k == 0)
        {
        	field_146297_k.func_147108_a(this.parentGui);
        }
        else
        {
        	confirmation = new GuiYesNo(this, "Are you sure you want to Reforge your Dimension? (" + button.field_146126_j + ")", "This will completely destroy all your blocks and progress in that Dimension.", "Confirm", "Cancel", button.field_146127_k);
        	field_146297_k.func_147108_a(confirmation);
        }
    }
    
    public void func_73878_a(boolean result, int id) 
    {
        if(result)
        {
        	System.out.println("Reforge " + id);
        	PPDMod.snw.sendToServer(new MessageReforgeWorld(Minecraft.func_71410_x().field_71439_g.func_110124_au().hashCode(), id));
        	this.player.func_71053_j();
        }
        else
        {
        	System.out.println("Cancel");
        	field_146297_k.func_147108_a(this); 
        }
	}
    
	@Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException
    {    
        if (keyCode == 1 || this.field_146297_k.field_71474_y.field_151445_Q.isActiveAndMatches(keyCode))
        {
            this.field_146297_k.field_71439_g.func_71053_j();
        }
        
        super.func_73869_a(typedChar, keyCode);
    }
    
	@Override
    public void func_73876_c()
    {
        if (!this.player.func_70089_S() || this.player.field_70128_L)
        {
            this.player.func_71053_j();
        }
    }
}
