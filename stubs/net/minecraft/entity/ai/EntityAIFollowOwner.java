// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class EntityAIFollowOwner extends EntityAIBase {
    private final EntityTameable tameable;
    private EntityLivingBase owner;
    World field_75342_a;
    private final double followSpeed;
    private int timeToRecalcPath;
    float field_75337_g, field_75336_f;            // maxDist, minDist

    public EntityAIFollowOwner(EntityTameable tameableIn, double followSpeedIn, float minDistIn, float maxDistIn) {
        this.tameable = tameableIn;
        this.field_75342_a = tameableIn.field_70170_p;
        this.followSpeed = followSpeedIn;
        this.field_75336_f = minDistIn;
        this.field_75337_g = maxDistIn;
        func_75248_a(3);
    }

    public boolean func_75250_a() {
        EntityLivingBase o = tameable.func_70902_q();
        if (o == null) return false;
        if (o instanceof EntityPlayer && ((EntityPlayer) o).func_175149_v()) return false;
        if (tameable.func_70906_o()) return false;
        if (tameable.func_70068_e(o) < (double) (field_75336_f * field_75336_f)) return false;
        owner = o;
        return true;
    }

    public boolean func_75253_b() {
        return !tameable.func_70661_as().func_75500_f() && tameable.func_70068_e(owner) > (double) (field_75337_g * field_75337_g) && !tameable.func_70906_o();
    }

    /**
     * Unlike vanilla Minecraft, which sets the water path cost to zero here and restores it in
     * func_75251_c, this stub leaves path costs alone.
     */
    public void func_75249_e() { timeToRecalcPath = 0; }

    public void func_75251_c() {
        owner = null;
        tameable.func_70661_as().func_75499_g();
    }

    public void func_75246_d() {
        tameable.func_70671_ap().func_75651_a(owner, 10.0F, (float) tameable.func_70646_bf());
        if (!tameable.func_70906_o() && --timeToRecalcPath <= 0) {
            timeToRecalcPath = 10;
            if (!tameable.func_70661_as().func_75497_a(owner, followSpeed) && !tameable.func_110167_bD() && !tameable.func_184218_aH()
                    && tameable.func_70068_e(owner) >= 144.0D) {
                int x = MathHelper.func_76128_c(owner.field_70165_t) - 2, z = MathHelper.func_76128_c(owner.field_70161_v) - 2;
                int y = MathHelper.func_76128_c(owner.func_174813_aQ().field_72338_b);
                for (int l = 0; l <= 4; ++l) {
                    for (int i1 = 0; i1 <= 4; ++i1) {
                        if ((l < 1 || i1 < 1 || l > 3 || i1 > 3) && isTeleportFriendlyBlock(x, z, y, l, i1)) {
                            tameable.func_70012_b((double) ((float) (x + l) + 0.5F), (double) y, (double) ((float) (z + i1) + 0.5F), tameable.field_70177_z, tameable.field_70125_A);
                            tameable.func_70661_as().func_75499_g();
                            return;
                        }
                    }
                }
            }
        }
    }

    protected boolean isTeleportFriendlyBlock(int x, int z, int y, int xOffset, int zOffset) {
        BlockPos pos = new BlockPos(x + xOffset, y - 1, z + zOffset);
        // Vanilla asks for a solid top face and a block the tameable could spawn on; this stub
        // only asks that the material blocks movement.
        return field_75342_a.func_180495_p(pos).func_185904_a().func_76230_c()
                && field_75342_a.func_175623_d(pos.func_177984_a()) && field_75342_a.func_175623_d(pos.func_177981_b(2));
    }
}
