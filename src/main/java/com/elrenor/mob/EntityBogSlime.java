/*
 * A slime whose contact attack also poisons. Its splits are bog slimes too. It spawns on any valid
 * block in dim light, with no other spawn rule.
 */
package com.elrenor.mob;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

/** Bog slime that poisons on contact and spawns only in dim light. */
public class EntityBogSlime extends EntitySlime {

    public EntityBogSlime(World w) {
        super(w);
    }

    @Override
    protected EntitySlime func_70802_j() {
        return new EntityBogSlime(field_70170_p);
    }

    @Override
    protected void func_175451_e(EntityLivingBase e) {
        super.func_175451_e(e);
        // The range grows with size: at size 2 it is 0.6·2 squared plus 2, which is 3.44 squared
        // blocks.
        if (func_70800_m() && func_70068_e(e) < 0.6D * func_70809_q() * 0.6D * func_70809_q() + 2.0D) {
            // Poison lasts 60 + 20·size ticks, so a size-2 slime gives 100 ticks at level I.
            e.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 60 + 20 * func_70809_q(), 0));
        }
    }

    @Override
    protected net.minecraft.util.EnumParticleTypes func_180487_n() {
        return net.minecraft.util.EnumParticleTypes.SPELL_MOB;
    }

    @Override
    public boolean func_70601_bi() {
        // Besides peaceful mode, light below 0.6 and a spawnable block beneath are the only
        // checks.
        return field_70170_p.func_175659_aa() != EnumDifficulty.PEACEFUL && field_70170_p.func_175724_o(func_180425_c()) < 0.6F
                && field_70170_p.func_180495_p(func_180425_c().func_177977_b()).func_189884_a(this);
    }
}
