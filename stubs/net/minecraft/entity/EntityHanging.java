// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Something hung on a block face (item frames). */
public abstract class EntityHanging extends Entity {
    protected BlockPos field_174861_a;                  // hangingPosition
    @Nullable public EnumFacing field_174860_b;         // facingDirection

    public EntityHanging(World worldIn) {
        super(worldIn);
        func_70105_a(0.5F, 0.5F);
    }

    public EntityHanging(World worldIn, BlockPos hangingPositionIn) {
        this(worldIn);
        this.field_174861_a = hangingPositionIn;
    }

    @Override protected void func_70088_a() {}

    protected void func_174859_a(EnumFacing facingDirectionIn) {          // updateFacingWithBoundingBox
        // No checks run here, unlike Minecraft, which rejects a null or non-horizontal facing.
        // Minecraft also sizes the bounding box from the hanging item's pixel width and height,
        // which this stub does not do.
        field_174860_b = facingDirectionIn;
        field_70177_z = (float) (facingDirectionIn.func_176736_b() * 90);
        field_70126_B = field_70177_z;
        if (field_174861_a != null) func_70107_b(field_174861_a.func_177958_n() + 0.5D + facingDirectionIn.func_82601_c() * 0.46875D, field_174861_a.func_177956_o() + 0.25D, field_174861_a.func_177952_p() + 0.5D + facingDirectionIn.func_82599_e() * 0.46875D);
    }

    public BlockPos func_174857_n() { return field_174861_a; }            // getHangingPosition
    @Override public EnumFacing func_174811_aO() { return field_174860_b == null ? super.func_174811_aO() : field_174860_b; }
    @Override public boolean func_70067_L() { return true; }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        if (field_174861_a != null) {
            compound.func_74768_a("TileX", field_174861_a.func_177958_n());
            compound.func_74768_a("TileY", field_174861_a.func_177956_o());
            compound.func_74768_a("TileZ", field_174861_a.func_177952_p());
        }
        if (field_174860_b != null) compound.func_74774_a("Facing", (byte) field_174860_b.func_176736_b());
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        field_174861_a = new BlockPos(compound.func_74762_e("TileX"), compound.func_74762_e("TileY"), compound.func_74762_e("TileZ"));
        if (compound.func_74764_b("Facing")) func_174859_a(EnumFacing.func_176731_b(compound.func_74771_c("Facing")));
    }
}
