// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.List;

public class ItemAir extends Item {
    private final Block field_190904_a;

    public ItemAir(Block block) {
        this.field_190904_a = block;
        func_179214_a(block, this);
    }

    public String func_77667_c(ItemStack stack) { return field_190904_a.func_149739_a(); }
    public String func_77658_a() { return field_190904_a.func_149739_a(); }
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        super.func_77624_a(stack, world, tooltip, flag);
        field_190904_a.func_190948_a(stack, world, tooltip, flag);
    }
}
