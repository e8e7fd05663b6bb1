/*
 * A tile entity for BlockWorldHub that packs its data into an NBT compound, sends it in an
 * SPacketUpdateTileEntity and reads it back on receipt through func_145839_a; its metadata comes
 * from the block state at its position.
 */
package com.normevel.ppd.tileentity;

import com.normevel.ppd.block.BlockWorldHub;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class TileEntityWorldHub extends TileEntity
{

    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState)
    {
        // Returns false while the block stays the same, even if its state changes, and true once a
        // different block replaces it.
        return !oldState.func_177230_c().equals(newState.func_177230_c());
    }

    @Override
    public SPacketUpdateTileEntity func_189518_D_()
    {
        // The packet carries field_174879_c, type 0 and the compound that onDataPacket later hands
        // to func_145839_a.
        return new SPacketUpdateTileEntity(this.field_174879_c, 0, this.func_189517_E_());
    }

    @Override
    public NBTTagCompound func_189517_E_()
    {
        return func_189515_b(new NBTTagCompound());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt)
    {
        NBTTagCompound nbttagcompound = pkt.func_148857_g();
        func_145839_a(nbttagcompound);
    }

    @Override
    public int func_145832_p()
    {
        // The block at field_174879_c must be a BlockWorldHub, or the cast throws
        // ClassCastException.
        return ((BlockWorldHub) this.field_145850_b.func_180495_p(this.field_174879_c).func_177230_c()).func_176201_c(this.field_145850_b.func_180495_p(this.field_174879_c));
    }
}
