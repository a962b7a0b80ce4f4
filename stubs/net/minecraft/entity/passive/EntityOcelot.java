// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIFollowOwner;
import net.minecraft.entity.ai.EntityAILeapAtTarget;
import net.minecraft.entity.ai.EntityAIMate;
import net.minecraft.entity.ai.EntityAISit;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public class EntityOcelot extends EntityTameable {
    private static final DataParameter<Integer> OCELOT_VARIANT = EntityDataManager.func_187226_a(EntityOcelot.class, DataSerializers.field_187192_b);

    public EntityOcelot(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 0.7F);
    }

    /**
     * Vanilla ocelots also get tempt, block-sitting, ocelot-attack and chicken-hunting tasks, and
     * are tamed with fish through interaction; this stub adds none of these and does not override
     * interaction.
     */
    @Override
    protected void func_184651_r() {
        field_70911_d = new EntityAISit(this);
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(2, field_70911_d);
        field_70714_bg.func_75776_a(5, new EntityAIFollowOwner(this, 1.0D, 10.0F, 5.0F));
        field_70714_bg.func_75776_a(8, new EntityAILeapAtTarget(this, 0.3F));
        field_70714_bg.func_75776_a(9, new EntityAIMate(this, 0.8D));
        field_70714_bg.func_75776_a(10, new EntityAIWanderAvoidWater(this, 0.8D, 1.0000001E-5F));
        field_70714_bg.func_75776_a(11, new EntityAIWatchClosest(this, EntityPlayer.class, 10.0F));
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(OCELOT_VARIANT, 0);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(10.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.30000001192092896D);
    }

    public int func_70913_u() { return field_70180_af.func_187225_a(OCELOT_VARIANT); }   // getTameSkin
    public void func_70912_b(int skinId) { field_70180_af.func_187227_b(OCELOT_VARIANT, skinId); } // setTameSkin

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74768_a("CatType", func_70913_u());
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        func_70912_b(compound.func_74762_e("CatType"));
    }

    @Override public void func_180430_e(float distance, float damageMultiplier) {}

    @Override
    public EntityOcelot func_90011_a(EntityAgeable ageable) {
        EntityOcelot o = new EntityOcelot(field_70170_p);
        if (func_70909_n()) {
            o.func_184754_b(func_184753_b());
            o.func_70903_f(true);
            o.func_70912_b(func_70913_u());
        }
        return o;
    }
}
