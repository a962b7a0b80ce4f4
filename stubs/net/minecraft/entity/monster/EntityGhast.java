// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityFlying;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityLargeFireball;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

/** Drifts about and shoots a large fireball at a player it can see within 64 blocks every 2 seconds. */
public class EntityGhast extends EntityFlying implements IMob {
    private int attackTimer;

    public EntityGhast(World worldIn) {
        super(worldIn);
        func_70105_a(4.0F, 4.0F);
        this.field_70178_ae = true;
        this.field_70728_aV = 5;
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(10.0D);
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(100.0D);
    }

    @Override
    protected void func_70619_bc() {
        EntityLivingBase t = func_70638_az();
        if (t == null || !t.func_70089_S()) {
            EntityPlayer p = field_70170_p.func_72890_a(this, 64.0D);
            func_70624_b(p != null && !p.field_71075_bZ.field_75102_a ? p : null);
            t = func_70638_az();
        }
        if (t != null && t.func_70068_e(this) < 4096.0D && func_70685_l(t)) {
            ++attackTimer;
            // Nothing happens at tick 10 here. Minecraft's Ghast plays a warning sound and shows
            // its attacking face at that tick. Both fire at tick 20 and reset the timer to -40.
            if (attackTimer == 20) {
                Vec3d look = func_70676_i(1.0F);
                double dx = t.field_70165_t - (field_70165_t + look.field_72450_a * 4.0D);
                double dy = t.func_174813_aQ().field_72338_b + (double) (t.field_70131_O / 2.0F) - (0.5D + field_70163_u + (double) (field_70131_O / 2.0F));
                double dz = t.field_70161_v - (field_70161_v + look.field_72449_c * 4.0D);
                EntityLargeFireball ball = new EntityLargeFireball(field_70170_p, this, dx, dy, dz);
                ball.field_92057_e = 1;
                ball.func_70107_b(field_70165_t + look.field_72450_a * 4.0D, field_70163_u + (double) (field_70131_O / 2.0F) + 0.5D, field_70161_v + look.field_72449_c * 4.0D);
                field_70170_p.func_72838_d(ball);
                attackTimer = -40;
            }
            func_70625_a(t, 10.0F, 10.0F);
        } else if (attackTimer > 0) {
            --attackTimer;
        }
        super.func_70619_bc();
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K && field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) func_70106_y();
    }

    @Override public SoundCategory func_184176_by() { return SoundCategory.HOSTILE; }
    @Override public float func_70047_e() { return 2.6F; }
    @Override public int func_70641_bl() { return 1; }
}
