// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public abstract class EntitySpellcasterIllager extends AbstractIllager {
    protected int field_193087_b;                           // spellTicks

    public EntitySpellcasterIllager(World worldIn) { super(worldIn); }

    public boolean func_193082_dl() { return field_193087_b > 0; } // isSpellcasting

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        if (field_193087_b > 0) --field_193087_b;
    }
}
