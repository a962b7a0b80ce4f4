/*
 * Does its checks once a second on the server, and only while its block is an active altar and the
 * difficulty is not peaceful. When a qualifying player is in range, it creates the boss for the
 * altar's id and lifts it to free space. It then spawns the boss with a lightning effect, aims it
 * at that player and announces it nearby. Last, it sets ACTIVE back to false, so later checks
 * return early instead of raising a second boss.
 */
package com.elrenor.dim;

import com.elrenor.mob.ItemBossSummon;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.EnumDifficulty;

/** Watches an activated altar and raises its boss once a player who is
 * neither spectating nor in creative comes near. */
public class TileBossAltar extends TileEntity implements ITickable {

    @Override
    public void func_73660_a() {
        // The modulo limits the work to every 20th value of the world's time counter.
        if (field_145850_b.field_72995_K || field_145850_b.func_82737_E() % 20 != 0) return;

        IBlockState state = field_145850_b.func_180495_p(field_174879_c);
        if (!(state.func_177230_c() instanceof BlockBossAltar)
            || !state.func_177229_b(BlockBossAltar.ACTIVE)) {
            return;
        }
        if (field_145850_b.func_175659_aa() == EnumDifficulty.PEACEFUL) return;

        /* who stepped close enough to start it */
        EntityPlayer trigger = null;
        // The box reaches 9 blocks out horizontally and 6 vertically around the altar block, and
        // the first qualifying player in list order becomes the target.
        for (EntityPlayer p : field_145850_b.func_72872_a(EntityPlayer.class,
            new AxisAlignedBB(field_174879_c).func_72314_b(9, 6, 9))) {
            if (!p.func_175149_v() && !p.func_184812_l_()) {
                trigger = p;
                break;
            }
        }
        if (trigger == null) return;

        /* boss id: the altar's base id plus its BOSS property */
        BlockBossAltar altar = (BlockBossAltar) state.func_177230_c();
        // For example, a summonBase of 4 with BOSS 1 gives id 5.
        int pintId = altar.summonBase
            + state.func_177229_b(BlockBossAltar.BOSS);

        EntityLiving boss = ItemBossSummon.create(pintId, field_145850_b);

        /* find free space above the altar, up to six blocks up */
        BlockPos above = field_174879_c.func_177984_a();
        // Tries heights 0 to 5 above the block over the altar and stops at the first with no
        // collisions; if all six collide, the boss stays at the highest spot tried.
        for (int i = 0; i < 6; i++) {
            // The angle is the trigger's field_70177_z plus 180, a half turn from the player's.
            boss.func_70012_b(above.func_177958_n() + 0.5, above.func_177956_o() + i,
                above.func_177952_p() + 0.5, trigger.field_70177_z + 180, 0);
            if (field_145850_b.func_184144_a(boss, boss.func_174813_aQ()).isEmpty()) break;
        }
        boss.func_180482_a(field_145850_b.func_175649_E(field_174879_c), null);
        boss.func_110163_bv();
        field_145850_b.func_72942_c(new EntityLightningBolt(field_145850_b,
            field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 1, field_174879_c.func_177952_p() + 0.5, true));
        field_145850_b.func_72838_d(boss);
        boss.func_70624_b(trigger);

        field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187855_gD,
            SoundCategory.HOSTILE, 1.2f, 1.3f);
        // Every player within a 48-block box around the altar gets the awakening message.
        for (EntityPlayer p : field_145850_b.func_72872_a(EntityPlayer.class,
            new AxisAlignedBB(field_174879_c).func_186662_g(48))) {
            p.func_145747_a(new TextComponentTranslation("msg.elrenor.boss_awakens",
                boss.func_145748_c_()));
        }

        /* deactivate the altar */
        field_145850_b.func_180501_a(field_174879_c, state.func_177226_a(BlockBossAltar.ACTIVE, false), 3);
    }
}
