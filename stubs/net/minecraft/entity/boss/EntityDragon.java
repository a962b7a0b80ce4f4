// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.boss;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;

/** The ender dragon: a large flying boss; hits on its parts count (a quarter, except on the head) against it. It does not fly its phases here. */
public class EntityDragon extends EntityLiving implements IEntityMultiPart, IMob {
    public MultiPartEntityPart field_70986_h;           // dragonPartHead

    public EntityDragon(World worldIn) {
        super(worldIn);
        this.field_70986_h = new MultiPartEntityPart(this, "head", 6.0F, 6.0F);
        func_70606_j(func_110138_aP());
        func_70105_a(16.0F, 8.0F);
        this.field_70145_X = true;
        this.field_70178_ae = true;
        this.field_70158_ak = true;
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(200.0D);
    }

    public World func_82194_d() { return field_70170_p; }

    public boolean func_70965_a(MultiPartEntityPart part, DamageSource source, float damage) {
        if (part != field_70986_h) damage = damage / 4.0F + Math.min(damage, 1.0F);
        if (damage < 0.01F) return false;
        if (source.func_76346_g() instanceof EntityPlayer || source.func_94541_c()) return super.func_70097_a(source, damage);
        return false;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Thorns damage is passed in as if it hit the head, so it is not cut to a quarter;
        // Minecraft passes it through the body part, which reduces it.
        if (source instanceof EntityDamageSource && ((EntityDamageSource) source).func_180139_w()) func_70965_a(field_70986_h, source, amount);
        return false;
    }

    @Override public boolean func_70067_L() { return false; }
    @Override public boolean func_184222_aU() { return false; }
    @Override public SoundCategory func_184176_by() { return SoundCategory.HOSTILE; }
    @Override public void func_70690_d(PotionEffect potioneffectIn) {}
    @Override protected boolean func_70692_ba() { return false; }
    @Override public void func_180430_e(float distance, float damageMultiplier) {}
}
