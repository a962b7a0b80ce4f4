// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.List;

public class ItemRecord extends Item {
    public final String field_185077_c;
    private final SoundEvent field_185076_b;

    public ItemRecord(String name, SoundEvent sound) {
        this.field_185077_c = "item.record." + name + ".desc";
        this.field_185076_b = sound;
        this.field_77777_bU = 1;
        // The real constructor also registers the record in a sound-to-record map. This stub does
        // not.
        func_77637_a(net.minecraft.creativetab.CreativeTabs.field_78026_f);
    }

    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) { tooltip.add(net.minecraft.util.text.translation.I18n.func_74838_a(field_185077_c)); }
    public EnumRarity func_77613_e(ItemStack stack) { return EnumRarity.RARE; }
    public SoundEvent func_185075_h() { return field_185076_b; }
}
