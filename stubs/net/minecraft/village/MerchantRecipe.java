// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.village;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/** A trade: one or two stacks to buy, one to sell, uses so far and the use limit. */
public class MerchantRecipe {
    private ItemStack field_77403_a; // itemToBuy
    private ItemStack field_77401_b; // secondItemToBuy
    private ItemStack field_77402_c; // itemToSell
    private int field_77400_d; // toolUses
    private int field_82786_e; // maxTradeUses
    private boolean field_180323_f; // rewardsExp

    public MerchantRecipe(NBTTagCompound tag) {
        this.field_77403_a = ItemStack.field_190927_a;
        this.field_77401_b = ItemStack.field_190927_a;
        this.field_77402_c = ItemStack.field_190927_a;
        func_77390_a(tag);
    }

    public MerchantRecipe(ItemStack buy1, ItemStack buy2, ItemStack sell) {
        this(buy1, buy2, sell, 0, 7);
    }

    public MerchantRecipe(ItemStack buy1, ItemStack buy2, ItemStack sell, int toolUses, int maxTradeUses) {
        this.field_77403_a = buy1;
        this.field_77401_b = buy2;
        this.field_77402_c = sell;
        this.field_77400_d = toolUses;
        this.field_82786_e = maxTradeUses;
        this.field_180323_f = true;
    }

    public MerchantRecipe(ItemStack buy1, ItemStack sell) {
        this(buy1, ItemStack.field_190927_a, sell);
    }

    public MerchantRecipe(ItemStack buy1, Item sell) {
        this(buy1, new ItemStack(sell));
    }

    public ItemStack func_77394_a() { return field_77403_a; } // getItemToBuy

    public ItemStack func_77396_b() { return field_77401_b; } // getSecondItemToBuy

    public boolean func_77398_c() { return !field_77401_b.func_190926_b(); } // hasSecondItemToBuy

    public ItemStack func_77397_d() { return field_77402_c; } // getItemToSell

    public int func_180321_e() { return field_77400_d; } // getToolUses

    public int func_180320_f() { return field_82786_e; } // getMaxTradeUses

    public void func_77399_f() { ++field_77400_d; } // incrementToolUses

    public void func_82783_a(int increment) { field_82786_e += increment; } // increaseMaxTradeUses

    public boolean func_82784_g() { return field_77400_d >= field_82786_e; } // isRecipeDisabled

    public void func_82785_h() { field_77400_d = field_82786_e; } // compensateToolUses

    public boolean func_180322_j() { return field_180323_f; } // getRewardsExp

    /** readFromTags */
    public void func_77390_a(NBTTagCompound tag) {
        field_77403_a = new ItemStack(tag.func_74775_l("buy"));
        field_77402_c = new ItemStack(tag.func_74775_l("sell"));
        if (tag.func_150297_b("buyB", 10)) field_77401_b = new ItemStack(tag.func_74775_l("buyB"));
        if (tag.func_150297_b("uses", 99)) field_77400_d = tag.func_74762_e("uses");
        field_82786_e = tag.func_150297_b("maxUses", 99) ? tag.func_74762_e("maxUses") : 7;
        field_180323_f = !tag.func_150297_b("rewardExp", 1) || tag.func_74767_n("rewardExp");
    }

    /** writeToTags */
    public NBTTagCompound func_77395_g() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("buy", field_77403_a.func_77955_b(new NBTTagCompound()));
        tag.func_74782_a("sell", field_77402_c.func_77955_b(new NBTTagCompound()));
        if (!field_77401_b.func_190926_b()) tag.func_74782_a("buyB", field_77401_b.func_77955_b(new NBTTagCompound()));
        tag.func_74768_a("uses", field_77400_d);
        tag.func_74768_a("maxUses", field_82786_e);
        tag.func_74757_a("rewardExp", field_180323_f);
        return tag;
    }
}
