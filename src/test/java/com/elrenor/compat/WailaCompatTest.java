/*
 * Checks the lines Waila's body returns for a mod ore block and for a dungeon elite, using a
 * client-side launcher with a server started inside it. The ore line is matched by its translated
 * "drops" prefix and the gem's display name. The elite lines are rebuilt from the same language
 * keys and the values stored in the mob's entity data, with the section-sign colour codes the
 * provider puts in front.
 */
package com.elrenor.compat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.Gem;
import com.elrenor.smeltery.OreDef;
import com.elrenor.world.structure.DungeonLevels;

import mcp.mobius.waila.api.impl.ModuleRegistrar;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.fml.Launcher;
import net.minecraftforge.fml.relauncher.Side;

/** What Waila's overlay shows, through the mod's providers, for a gem ore and for an elite of the infinite dungeon. */
class WailaCompatTest {

    @Test
    void oreShowsItsDropAndEliteItsTags() throws Exception {
        // The overlay belongs to the client, so the launcher boots as CLIENT and then starts a
        // server in the same process.
        Launcher l = Launcher.boot(Side.CLIENT); // the overlay is the client's
        l.startServer(0L);
        EntityPlayerMP p = l.player;
        BlockPos ore = p.func_180425_c().func_177982_a(2, 1, 0);
        p.field_70170_p.func_175656_a(ore, ModBlocks.ORES.get(OreDef.RUBY).func_176223_P());
        // The expected text is the display name of a gem stack whose metadata is
        // Gem.RUBY.ordinal(), so the check follows whatever the language file gives that item.
        String ruby = new ItemStack(ModItems.GEM, 1, Gem.RUBY.ordinal()).func_82833_r();
        List<String> tip = ModuleRegistrar.instance().body(p.field_70170_p, ore);
        // Only the prefix and suffix are matched, so any text the provider puts between the label
        // and the name does not matter.
        assertTrue(tip.stream().anyMatch(s -> s.startsWith(I18n.func_74838_a("waila.elrenor.drops")) && s.endsWith(ruby)), tip.toString());

        // floor 31 is level 15, where every monster walks out an elite; its tags come from the server
        l.command("mtmasmorra andar 31");
        // Takes the first living entity within 64 blocks that has a TIER entry; get() throws if
        // none was spawned.
        EntityLiving mob = p.field_70170_p.func_72872_a(EntityLiving.class, new AxisAlignedBB(p.func_180425_c()).func_186662_g(64))
                .stream().filter(e -> e.getEntityData().func_74764_b(DungeonLevels.TIER)).findFirst().get();
        tip = ModuleRegistrar.instance().body(p, mob);
        assertTrue(tip.contains("\u00A7c" + I18n.func_74837_a("waila.elrenor.elite",
                I18n.func_74838_a("elite.elrenor." + mob.getEntityData().func_74779_i(DungeonLevels.ELITE)))), tip.toString());
        // The dungeon line shows TIER + 1, so a stored tier of 14 reads as level 15.
        assertTrue(tip.contains("\u00A77" + I18n.func_74837_a("waila.elrenor.dungeon",
                mob.getEntityData().func_74762_e(DungeonLevels.TIER) + 1)), tip.toString());
    }
}
