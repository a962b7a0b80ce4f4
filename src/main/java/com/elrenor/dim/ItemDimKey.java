/*
 * Makes a stackable key item that, used on the top face of a block in dimension 0, builds a Frozen
 * or Starfall portal two blocks above it. The `which` value picks the portal through portal(),
 * which delegates to the static blocks in Dims. DimTeleporter.buildPortal does the building after
 * a 3×5 space check passes, and one key is then consumed unless the player's capability flag is
 * set. The other overrides give the item a fixed rarity and two translated tooltip lines.
 */
package com.elrenor.dim;

/**
 * Key that builds a portal to the Frozen or Starfall dimension on top of the clicked block,
 * usable only in the overworld.
 */
public class ItemDimKey extends net.minecraft.item.Item {
    /** 0 = frozen, 1 = starfall. */
    public final int which;

    /**
     * The unlocalized name is "elrenor." plus the id, for example elrenor.frozen_key, and the item
     * is placed in the mod's magic tab.
     */
    public ItemDimKey(String id, int which) {
        this.which = which;
        setRegistryName("elrenor", id);
        func_77655_b("elrenor" + "." + id);
        func_77625_d(16);
        func_77637_a(com.elrenor.ElreNor.TAB_MAGIC);
    }

    public net.minecraft.block.Block portal() {
        // Only 0 selects the Frozen portal; 1 and any other value select the Starfall one.
        return which == 0 ? Dims.FROZEN_PORTAL : Dims.STARFALL_PORTAL;
    }

    /**
     * The checks run in order: the face, then the world side, then the dimension, then free space.
     * Only when all of them pass is the portal built, the sound played and the key consumed.
     */
    @Override
    public net.minecraft.util.EnumActionResult func_180614_a(net.minecraft.entity.player.EntityPlayer player,
                                                             net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos,
                                                             net.minecraft.util.EnumHand hand, net.minecraft.util.EnumFacing side,
                                                             float hx, float hy, float hz) {
        if (side != net.minecraft.util.EnumFacing.UP) {
            return net.minecraft.util.EnumActionResult.PASS;
        }
        // The side where this flag is set returns SUCCESS without building anything, so the world
        // is changed only on the other side.
        if (world.field_72995_K) {
            return net.minecraft.util.EnumActionResult.SUCCESS;
        }
        if (world.field_73011_w.getDimension() != 0) {
            player.func_146105_b(new net.minecraft.util.text.TextComponentTranslation("msg.elrenor.dim_key_overworld"), true);
            return net.minecraft.util.EnumActionResult.FAIL;
        }
        // The portal is built two blocks above the clicked block; the 3x5 area around it must be free.
        net.minecraft.util.math.BlockPos base = pos.func_177981_b(2);
        // The checked area is 3 wide along x and 5 tall, with z fixed. If the clicked block is at
        // y=64, base is at y=66 and the loop checks y=65 to 69 for x-1 to x+1.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 3; y++) {
                net.minecraft.util.math.BlockPos q = base.func_177982_a(x, y, 0);
                // A position fails only when both tests reject it, and the first failing position
                // stops the loop with a message before anything is built.
                if (!world.func_175623_d(q) && !world.func_180495_p(q).func_177230_c().func_176200_f(world, q)) {
                    player.func_146105_b(new net.minecraft.util.text.TextComponentTranslation("msg.elrenor.dim_key_space"), true);
                    return net.minecraft.util.EnumActionResult.FAIL;
                }
            }
        }
        com.elrenor.dim.DimTeleporter.buildPortal(world, base, portal());
        // Only the pitch differs between keys: 1.4 for the Frozen key (which == 0) and 0.8
        // otherwise.
        world.func_184133_a(null, base, net.minecraft.init.SoundEvents.field_193782_bq, net.minecraft.util.SoundCategory.BLOCKS, 1.0F, which == 0 ? 1.4F : 0.8F);
        // The key is consumed only after a successful build. A player with the capability flag set
        // keeps the stack unchanged.
        if (!player.field_71075_bZ.field_75098_d) {
            player.func_184586_b(hand).func_190918_g(1);
        }
        return net.minecraft.util.EnumActionResult.SUCCESS;
    }

    @Override
    public net.minecraft.item.EnumRarity func_77613_e(net.minecraft.item.ItemStack stack) {
        return net.minecraft.item.EnumRarity.EPIC;
    }

    @net.minecraftforge.fml.relauncher.SideOnly(net.minecraftforge.fml.relauncher.Side.CLIENT)
    public boolean func_77636_d(net.minecraft.item.ItemStack stack) {
        return true;
    }

    @net.minecraftforge.fml.relauncher.SideOnly(net.minecraftforge.fml.relauncher.Side.CLIENT)
    @Override
    public void func_77624_a(net.minecraft.item.ItemStack stack, @javax.annotation.Nullable net.minecraft.world.World world,
                             java.util.List<String> tooltip, net.minecraft.client.util.ITooltipFlag advanced) {
        // The first line's key is built from the registry path, for example
        // tooltip.elrenor.frozen_key. The second line uses one key shared by both items.
        tooltip.add("\u00a77" + net.minecraft.util.text.translation.I18n.func_74838_a("tooltip.elrenor." + getRegistryName().func_110623_a()));
        tooltip.add("\u00a78" + net.minecraft.util.text.translation.I18n.func_74838_a("tooltip.elrenor.dim_key_use"));
    }
}
