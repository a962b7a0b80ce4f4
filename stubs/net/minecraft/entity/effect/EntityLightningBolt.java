// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.effect;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;

/** Flashes a few ticks; unless it is effect-only it strikes the entities within 3 blocks (EntityStruckByLightningEvent first). */
public class EntityLightningBolt extends EntityWeatherEffect {
    private int lightningState;
    public long field_70264_a;                         // boltVertex
    private int boltLivingTime;
    private final boolean effectOnly;

    public EntityLightningBolt(World worldIn, double x, double y, double z, boolean effectOnlyIn) {
        super(worldIn);
        func_70012_b(x, y, z, 0.0F, 0.0F);
        this.lightningState = 2;
        this.field_70264_a = field_70146_Z.nextLong();
        this.boltLivingTime = field_70146_Z.nextInt(3) + 1;
        this.effectOnly = effectOnlyIn;
    }

    @Override public SoundCategory func_184176_by() { return SoundCategory.WEATHER; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        --lightningState;
        if (lightningState < 0) {
            if (boltLivingTime == 0) {
                func_70106_y();
            } else if (lightningState < -field_70146_Z.nextInt(10)) {
                --boltLivingTime;
                // No fire is placed in this stub; Minecraft, unless the bolt is effect-only,
                // lights fire at the strike point when fire ticking is on, both on spawn and on
                // each re-flash.
                lightningState = 1;
                field_70264_a = field_70146_Z.nextLong();
            }
        }
        if (lightningState >= 0 && !field_70170_p.field_72995_K && !effectOnly) {
            List<Entity> list = field_70170_p.func_72839_b(this, new net.minecraft.util.math.AxisAlignedBB(field_70165_t - 3.0D, field_70163_u - 3.0D, field_70161_v - 3.0D, field_70165_t + 3.0D, field_70163_u + 6.0D + 3.0D, field_70161_v + 3.0D));
            for (Entity e : list) {
                if (!MinecraftForge.EVENT_BUS.post(new EntityStruckByLightningEvent(e, this))) e.func_70077_a(this);
            }
        }
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(NBTTagCompound compound) {}
    @Override protected void func_70014_b(NBTTagCompound compound) {}
}
