// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class ItemFood extends Item {
    public final int field_77855_a;
    private final int field_77853_b;
    private final float field_77854_c;
    private final boolean field_77856_bY;
    private boolean field_77852_bZ;
    private PotionEffect field_77851_ca;
    private float field_77858_cd;

    public ItemFood(int amount, float saturation, boolean isWolfFood) {
        this.field_77855_a = 32;
        this.field_77853_b = amount;
        this.field_77856_bY = isWolfFood;
        this.field_77854_c = saturation;
        func_77637_a(net.minecraft.creativetab.CreativeTabs.field_78039_h);
    }
    public ItemFood(int amount, boolean isWolfFood) { this(amount, 0.6F, isWolfFood); }

    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) {
        if (entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;
            // Vanilla also plays the burp sound here and, for a server player, fires the
            // consume-item advancement trigger. This stub only adds the food stats, rolls the
            // potion effect and counts the use.
            player.func_71024_bL().func_151686_a(this, stack);
            func_77849_c(stack, world, player);
            player.func_71029_a(net.minecraft.stats.StatList.func_188057_b(this));
        }
        stack.func_190918_g(1);
        return stack;
    }
    protected void func_77849_c(ItemStack stack, World world, EntityPlayer player) {
        if (!world.field_72995_K && field_77851_ca != null && world.field_73012_v.nextFloat() < field_77858_cd) player.func_70690_d(new PotionEffect(field_77851_ca));
    }
    public int func_77626_a(ItemStack stack) { return 32; }
    public EnumAction func_77661_b(ItemStack stack) { return EnumAction.EAT; }
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (player.func_71043_e(field_77852_bZ)) {
            player.func_184598_c(hand);
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }
        return new ActionResult<>(EnumActionResult.FAIL, stack);
    }
    public int func_150905_g(ItemStack stack) { return field_77853_b; }
    public float func_150906_h(ItemStack stack) { return field_77854_c; }
    public boolean func_77845_h() { return field_77856_bY; }
    public ItemFood func_185070_a(PotionEffect effect, float probability) {
        this.field_77851_ca = effect;
        this.field_77858_cd = probability;
        return this;
    }
    public ItemFood func_77848_i() { field_77852_bZ = true; return this; }
}
