// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityJumpHelper {
    private final EntityLiving entity;
    protected boolean field_75662_b;

    public EntityJumpHelper(EntityLiving entityIn) { this.entity = entityIn; }

    public void func_75660_a() { field_75662_b = true; }                 // setJumping
    public void func_75661_b() { entity.func_70637_d(field_75662_b); field_75662_b = false; } // doJump
}
