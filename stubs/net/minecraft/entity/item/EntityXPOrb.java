// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerPickupXpEvent;

/** Experience: drifts to the nearest player within 8 blocks and is absorbed on touch (PlayerPickupXpEvent first). */
public class EntityXPOrb extends Entity {
    public int field_70533_a;                          // xpColor
    public int field_70531_b;                          // xpOrbAge
    public int field_70532_c;                          // delayBeforeCanPickup
    private int xpOrbHealth = 5;
    public int field_70530_e;                          // xpValue
    private EntityPlayer closestPlayer;
    private int xpTargetColor;

    public EntityXPOrb(World worldIn, double x, double y, double z, int expValue) {
        super(worldIn);
        func_70105_a(0.5F, 0.5F);
        func_70107_b(x, y, z);
        this.field_70177_z = (float) (Math.random() * 360.0D);
        this.field_70159_w = (double) ((float) (Math.random() * 0.20000000298023224D - 0.10000000149011612D) * 2.0F);
        this.field_70181_x = (double) ((float) (Math.random() * 0.2D) * 2.0F);
        this.field_70179_y = (double) ((float) (Math.random() * 0.20000000298023224D - 0.10000000149011612D) * 2.0F);
        this.field_70530_e = expValue;
    }

    public EntityXPOrb(World worldIn) {
        super(worldIn);
        func_70105_a(0.25F, 0.25F);
    }

    @Override protected boolean func_70041_e_() { return false; }
    @Override protected void func_70088_a() {}

    /**
     * This stub's tick does not lift the orb out of lava or push it out of solid blocks, as
     * vanilla 1.12.2 does before it searches for a player.
     */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70532_c > 0) --field_70532_c;
        field_70169_q = field_70165_t; field_70167_r = field_70163_u; field_70166_s = field_70161_v;
        if (!func_189652_ae()) field_70181_x -= 0.029999999329447746D;
        if (xpTargetColor < field_70533_a - 20 + func_145782_y() % 100) {
            if (closestPlayer == null || closestPlayer.func_70068_e(this) > 64.0D) closestPlayer = field_70170_p.func_72890_a(this, 8.0D);
            xpTargetColor = field_70533_a;
        }
        if (closestPlayer != null && closestPlayer.func_175149_v()) closestPlayer = null;
        if (closestPlayer != null) {
            double dx = (closestPlayer.field_70165_t - field_70165_t) / 8.0D;
            double dy = (closestPlayer.field_70163_u + (double) closestPlayer.func_70047_e() / 2.0D - field_70163_u) / 8.0D;
            double dz = (closestPlayer.field_70161_v - field_70161_v) / 8.0D;
            double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
            double f = 1.0D - d;
            if (f > 0.0D) {
                f = f * f;
                field_70159_w += dx / d * f * 0.1D;
                field_70181_x += dy / d * f * 0.1D;
                field_70179_y += dz / d * f * 0.1D;
            }
        }
        func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
        // Ground friction uses a fixed 0.6 slipperiness here, while vanilla 1.12.2 reads the
        // slipperiness of the block below, so on ice a vanilla orb slides farther than this one.
        float f = field_70122_E ? 0.6F * 0.98F : 0.98F;
        field_70159_w *= (double) f;
        field_70181_x *= 0.9800000190734863D;
        field_70179_y *= (double) f;
        if (field_70122_E) field_70181_x *= -0.8999999761581421D;
        ++field_70533_a;
        ++field_70531_b;
        if (field_70531_b >= 6000) func_70106_y();
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_180431_b(source)) return false;
        func_70018_K();
        xpOrbHealth = (int) ((float) xpOrbHealth - amount);
        if (xpOrbHealth <= 0) func_70106_y();
        return false;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        compound.func_74777_a("Health", (short) xpOrbHealth);
        compound.func_74777_a("Age", (short) field_70531_b);
        compound.func_74777_a("Value", (short) field_70530_e);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        xpOrbHealth = compound.func_74765_d("Health");
        field_70531_b = compound.func_74765_d("Age");
        field_70530_e = compound.func_74765_d("Value");
    }

    /**
     * Pickup here only grants the experience, while vanilla 1.12.2 first spends it repairing a
     * damaged Mending item the player holds or wears and adds only what is left.
     */
    @Override
    public void func_70100_b_(EntityPlayer entityIn) {
        if (!field_70170_p.field_72995_K && field_70532_c == 0 && entityIn.field_71090_bL == 0) {
            if (MinecraftForge.EVENT_BUS.post(new PlayerPickupXpEvent(entityIn, this))) return;
            entityIn.field_71090_bL = 2;
            entityIn.func_71001_a(this, 1);
            if (field_70530_e > 0) entityIn.func_71023_q(field_70530_e);
            func_70106_y();
        }
    }

    public int func_70526_d() { return field_70530_e; }                  // getXpValue
    @Override public boolean func_70075_an() { return false; }

    public static int func_70527_a(int expValue) {                       // getXPSplit
        if (expValue >= 2477) return 2477;
        if (expValue >= 1237) return 1237;
        if (expValue >= 617) return 617;
        if (expValue >= 307) return 307;
        if (expValue >= 149) return 149;
        if (expValue >= 73) return 73;
        if (expValue >= 37) return 37;
        if (expValue >= 17) return 17;
        if (expValue >= 7) return 7;
        return expValue >= 3 ? 3 : 1;
    }
}
