/*
 * An altar block whose tile entity tracks which boss it summons. A main-hand right-click on the
 * server pays the cost and then calls awaken on that tile entity. Boss 4 costs one sigil of each
 * of four damage values, any other boss costs the Nether Star in hand, and creative players pay
 * nothing. An altar that is armed or whose boss is alive refuses with a status message, and the
 * block itself is unbreakable, drops nothing and uses a three-quarter-height box.
 */
package com.elrenor.citadel;

import com.elrenor.ElreNor;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/** The Citadel altar - where the bosses awaken. Right-click with a Nether Star,
 *  or for boss 4 while carrying all four sigils, to awaken the boss. */
public class BlockCitadelAltar extends Block implements ITileEntityProvider {

    /**
     * Three quarters of a block tall, matching the height used for the particles at 0.8 above the
     * base.
     */
    private static final AxisAlignedBB BOX = new AxisAlignedBB(0, 0, 0, 1, 0.75, 1);

    public BlockCitadelAltar() {
        super(Material.field_151576_e);
        setRegistryName("elrenor", "citadel_altar");
        func_149663_c("elrenor.citadel_altar");
        func_149647_a(ElreNor.TAB_BLOCKS);
        func_149722_s();
        func_149752_b(6_000_000.0F);
        func_149715_a(0.6F);
    }

    @Override public TileEntity func_149915_a(World w, int meta) { return new TileCitadelAltar(); }

    @Override public boolean func_180639_a(World w, BlockPos pos, IBlockState state, EntityPlayer p,
                                           EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
        // Returning true on every path consumes the click, so the held item is never also used;
        // client and off-hand calls stop here.
        if (hand != EnumHand.MAIN_HAND || w.field_72995_K) return true;
        TileEntity te = w.func_175625_s(pos);
        if (!(te instanceof TileCitadelAltar)) return true;
        TileCitadelAltar a = (TileCitadelAltar) te;
        // Refuses while a summon is pending or the previous boss lives, before any cost is taken.
        if (a.armed || a.bossAlive()) {
            p.func_146105_b(new TextComponentTranslation("msg.elrenor.citadel.altar_busy"), true);
            return true;
        }
        if (a.boss == 4) {
            // need all four sigils
            int[] slot = new int[4];
            // For each sigil damage value 0 to 3, records the first inventory slot holding it; the
            // values differ, so the four found slots are always distinct.
            for (int k = 0; k < 4; k++) {
                slot[k] = -1;
                for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
                    ItemStack s = p.field_71071_by.func_70301_a(i);
                    if (s.func_77973_b() == CitadelReg.SIGIL && s.func_77960_j() == k) { slot[k] = i; break; }
                }
                // Creative players continue even without the sigil, leaving that slot at -1.
                if (slot[k] < 0 && !p.field_71075_bZ.field_75098_d) {
                    p.func_146105_b(new TextComponentTranslation("msg.elrenor.citadel.altar_sigils"), true);
                    return true;
                }
            }
            // Removal waits until all four are found, so a failed check takes nothing; creative
            // players, whose slots may be -1, skip it.
            if (!p.field_71075_bZ.field_75098_d)
                for (int k = 0; k < 4; k++) p.field_71071_by.func_70298_a(slot[k], 1);
        } else {
            ItemStack h = p.func_184586_b(hand);
            if (h.func_77973_b() != Items.field_151156_bN) {
                p.func_146105_b(new TextComponentTranslation("msg.elrenor.citadel.altar_star"), true);
                return true;
            }
            // Creative players keep their star.
            if (!p.field_71075_bZ.field_75098_d) h.func_190918_g(1);
        }
        // Reached only after the cost is paid or waived.
        a.awaken(p);
        return true;
    }

    @Override public Item func_180660_a(IBlockState s, Random r, int fortune) { return Items.field_190931_a; }
    @Override public boolean canEntityDestroy(IBlockState s, IBlockAccess w, BlockPos p, Entity e) { return false; }
    @Override public void onBlockExploded(World w, BlockPos p, Explosion ex) { /* immune */ }
    @Override public AxisAlignedBB func_185496_a(IBlockState s, IBlockAccess w, BlockPos p) { return BOX; }
    @Override public boolean func_149662_c(IBlockState s) { return false; }
    @Override public boolean func_149686_d(IBlockState s) { return false; }

    /**
     * Each display tick spawns one witch particle at a random spot 0.8 above the base, drifting
     * upward.
     */
    @Override public void func_180655_c(IBlockState s, World w, BlockPos p, Random r) {
        w.func_175688_a(EnumParticleTypes.SPELL_WITCH,
                p.func_177958_n() + r.nextDouble(), p.func_177956_o() + 0.8, p.func_177952_p() + r.nextDouble(),
                0, 0.05, 0);
    }
}
