// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;

/** A hit box of a multi-part entity; damage goes to the parent. */
public class MultiPartEntityPart extends Entity {
    public final IEntityMultiPart field_70259_a;       // parent
    public final String field_146032_b;                // partName

    public MultiPartEntityPart(IEntityMultiPart parent, String partName, float width, float height) {
        super(parent.func_82194_d());
        func_70105_a(width, height);
        this.field_70259_a = parent;
        this.field_146032_b = partName;
    }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(NBTTagCompound compound) {}
    @Override protected void func_70014_b(NBTTagCompound compound) {}
    @Override public boolean func_70067_L() { return true; }
    @Override public boolean func_70097_a(DamageSource source, float amount) { return !func_180431_b(source) && field_70259_a.func_70965_a(this, source, amount); }
}
